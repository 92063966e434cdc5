/*
 * Linear maps that convert spring tension and friction between the Origami scale and the
 * conventional scale.
 */
package com.qualazo.card;

public class OrigamiValueConverter {

    //将Origami张力值转换为常规张力值
    public static double tensionFromOrigamiValue(double d) {
        // Zero passes through unchanged. For example, Origami 40 gives (40 − 30) · 3.62 + 194 =
        // 230.2, and origamiValueFromTension(230.2) returns 40.
        if (d != 0.0D) {
            d = (d - 30.0D) * 3.62D + 194.0D;
        }
        return d;
    }

    //将常规张力值转换为Origami张力值
    public static double origamiValueFromTension(double d) {
        if (d != 0.0D) {
            d = (d - 194.0D) / 3.62D + 30.0D;
        }
        return d;
    }

    //将常规摩擦力转换为Origami摩擦力
    public static double origamiValueFromFriction(double d) {
        // For example, friction 34 gives (34 − 25) / 3 + 8 = 11, and frictionFromOrigamiValue(11)
        // returns 34.
        if (d != 0.0D) {
            d = (d - 25.0D) / 3.0D + 8.0D;
        }
        return d;
    }

    //将Origami摩擦力转换为常规摩擦力
    public static double frictionFromOrigamiValue(double d) {
        if (d != 0.0D) {
            d = 3.0D * (d - 8.0D) + 25.0D;
        }
        return d;
    }
}
