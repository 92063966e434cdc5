/*
 * Integer constants for the rat game: MSG_ message codes and two MODEL_ mode values.
 */
package com.qualazo.game.rat;

public interface GameMsg {
    int MSG_WHAT_START = 0;
    int MSG_WHAT_REFRESH = 1;
    int MSG_WHAT_GAP = 2;
    int MSG_WHAT_END = 3;
    int MSG_ANIM_STOP = 4;
    int MSG_GAME_LEVEUP = 99;
    int MSG_INFO_CHANGE = 100;
    int MSG_DATE_OK = 101;
    int MSG_XIUXIAN=1000;


    int MODEL_RAT=0;
    int MODEL_MUSHROOM=1;
}
