/*
 * Empty implementation of TabHost, which declares no methods.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

public final class DefaultTabHost implements TabHost {}
