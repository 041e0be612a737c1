/*
 * Null-safe equality: two nulls are equal, otherwise o1.equals decides.
 */
package idm.manager.videohd2018.util;

public final class ObjectUtils
{

	public static boolean equalsNullSafe(Object o1, Object o2)
	{
		if (o1 == null) {
			return o2 == null;
		} else {
			return o1.equals(o2);
		}
	}
}
