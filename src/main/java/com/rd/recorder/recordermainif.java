/*
 * A lazily made singleton list of RdMediaPlayer objects; every method locks the one instance, so
 * adds, removes and the setup check never run at the same time.
 */
package com.rd.recorder;

import java.util.ArrayList;
import java.util.List;

/**
 * The player registry: players that are prepared, or that have a mix target, are kept here so the
 * recorder can mix them. A player is held once, however often it is added.
 */
public class recordermainif {

    private static recordermainif instance;

    public final List<RdMediaPlayer> players = new ArrayList<>();

    public static synchronized recordermainif getInstance() {
        if (instance == null) {
            instance = new recordermainif();
        }
        return instance;
    }

    /**
     * Handed to each new native player: true while other players are registered, so the new one
     * is set up to mix with them.
     */
    public synchronized boolean getSetupFlag() {
        return !players.isEmpty();
    }

    public synchronized void addPlayer(RdMediaPlayer player) {
        // contains compares with equals, so a second add of the same player is ignored, and so is
        // a null player.
        if (player != null && !players.contains(player)) {
            players.add(player);
        }
    }

    public synchronized void removePlayer(RdMediaPlayer player) {
        // Removing a player that was never added does nothing.
        players.remove(player);
    }
}
