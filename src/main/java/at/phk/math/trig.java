/*
 * Converts an angle from degrees to radians using float arithmetic.
 */
package at.phk.math;

public class trig
{
    public static float deg_to_rad(float rot) {
        return (float) Math.PI * rot / 180.0f;
    }
}
