/*
 * Callback a RemoteUpdate run invokes once all its worker threads have ended.
 */
package net.welvivel.mobile.soccer.data.remoteobject;

public interface RemoteUpdateInterface {
	public void finishedUpdating();
}
