/*
 * Serializable type that also exposes an integer id that can be read and set.
 */
package net.welvivel.mobile.data;

import java.io.Serializable;

public interface SerializableObject extends Serializable {

    public int getId();

    public void setId(int id);

}
