package com.dalbenex.spellbee.utilities;

import com.dalbenex.spellbee.model.AbstractGamesStatistics;

public class Constants {
    /**
     * Instance of abstract game .
     * As the models of every game will be used throughout the different pages of the application, this is a way of global data.
     */
    public static final AbstractGamesStatistics abstractGame = new AbstractGamesStatistics();
}
