/*
 * Country record with a unique name, flag and logo image ids, a version and an isAbstract flag;
 * compareTo orders countries alphabetically by name, so sorting a list of them gives name order.
 */
package net.welvivel.mobile.soccer.data.objects;

import net.welvivel.mobile.data.SerializableObject;
import net.welvivel.mobile.data.annotation.Entity;
import net.welvivel.mobile.data.annotation.ID;
import net.welvivel.mobile.data.annotation.Ignore;
import net.welvivel.mobile.data.annotation.Unique;

@Entity("v2_country")
public class Country implements SerializableObject, Comparable{

    @ID
    private int id =-1;

    @Unique
    private String name;
    private int flag_image_id;

    private int logo_image_id;

    private int version;

    @Ignore
    private boolean isAbstract = false;

    public int getId(){
        return id;
    }

    public void setId(int value){
        this.id = value;
    }

    public String getName(){
        return this.name;
    }

    public void setName(String value){
        this.name=value;
    }

    /**
     * Reads flag_image_id under a shorter name; the logo image id has its own getter and setter
     * below.
     */
    public int getImage_id(){
        return this.flag_image_id;
    }

    public void setImage_id(int value){
        this.flag_image_id=value;
    }

    public int getVersion(){
        return version;
    }

    public void setVersion(int value){
        this.version=value;
    }

    public int getLogo_image_id() {
        return logo_image_id;
    }

    public void setLogo_image_id(int logo_image_id) {
        this.logo_image_id = logo_image_id;
    }

    @Override
    public int compareTo(Object another) {
        // Case-sensitive String.compareTo on the names, e.g. "Brazil" sorts before "Chile"; a
        // non-Country argument or a null name on either side yields 0, so such entries count as
        // equal.
        if (another instanceof Country){
            if (this.name != null && ((Country) another).getName() != null){
                return this.name.compareTo(((Country) another).getName());
            }
        }
        return 0;
    }

    public boolean isAbstract() {
        return isAbstract;
    }

    public void setAbstract(boolean anAbstract) {
        isAbstract = anAbstract;
    }
}
