/*
 * A final class with no fields whose constructor takes x and y.
 */
package unnamed;

public final class Point
{
	public Point(int x, int y)
	{
	}
}
