/*
 * Snake game integer constants. Values repeat across groups, for example FOOD and LEFT both equal
 * 1, so where a value is used decides its meaning.
 */
package com.qualazo.game.snake;

public interface GameType {
    int GRID = 0;
    int FOOD = 1;
    int FOOD1 = 2;
    int FOOD2 = 3;
    int FOOD3 = 4;
    int LEFT = 1;
    int TOP = 2;
    int RIGHT = 3;
    int BOTTOM = 4;
    int SNAKEHEAD = 5;
    int SNAKE = 6;
    int SNAKEHARM = 7;
    int PROP1 = 8;
    int PROP2 = 9;
    int PROP3 = 10;
    int PROP4 = 11;


    int WUDI = 12;
}
