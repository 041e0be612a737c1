/*
 * Callback carrying start, stop and untyped result notifications for an item.
 */
package idm.manager.videohd2018.common;

public interface ItemListener {
    void onResult(Object result);
    
    void onStart();
    
    void onStop();
}
