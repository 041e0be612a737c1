package idm.manager.videohd2018.util;

public final class ObjectUtils
{

	/**
	 * Two nulls are equal; a null and a non-null value never are.
	 */
	public static boolean equalsNullSafe(Object o1, Object o2)
	{
		boolean equals;
		if (o1 == null) {
			equals = o2 == null;
			return equals;
		} else {
			return o1.equals(o2);
		}
	}
}
