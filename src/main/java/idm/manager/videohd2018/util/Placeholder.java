/*
 * Declares an empty final class with no members.
 */
package idm.manager.videohd2018.util;

public final class Placeholder
{
}
