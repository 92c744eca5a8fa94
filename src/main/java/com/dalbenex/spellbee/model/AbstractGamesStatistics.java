/*
 * A plain mutable holder of three strings with no checks: any value, null included, is kept as
 * given, and every reader of the one shared instance sees whatever the last setter stored.
 */
package com.dalbenex.spellbee.model;

import java.io.Serializable;

/**
 * The game state shared by every screen through Constants.abstractGame: the mode ("1" play,
 * "2" study), the level ("1" to "7") and the category that names wordlist_<category>.json.
 */
public class AbstractGamesStatistics implements Serializable {
    private String type;
    private String level;
    private String category;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
