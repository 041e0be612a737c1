/*
 * Single-method callback that a drawer entry runs when its row is picked.
 */
package idm.manager.videohd2018.activity;

interface EntryAction {
    void run();
}
