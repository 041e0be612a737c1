/*
 * Reports whether a deferred queue may run its held tasks now.
 */
package idm.manager.videohd2018.viewcontainer.common.deferred;

public interface Condition {

    boolean isReady();

}
