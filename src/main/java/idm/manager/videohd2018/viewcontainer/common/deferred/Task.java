/*
 * A unit of work held and later run by the deferred queue.
 */
package idm.manager.videohd2018.viewcontainer.common.deferred;

public interface Task {

    void run();

}
