/*
 * Image record with a unique description, licence, author and source links, a version and the
 * picture itself as Base64 text; getImageRawData turns that text back into bytes.
 */
package net.welvivel.mobile.soccer.data.objects;

import android.util.Base64;

import net.welvivel.mobile.data.SerializableObject;
import net.welvivel.mobile.data.annotation.Base64Encoded;
import net.welvivel.mobile.data.annotation.Entity;
import net.welvivel.mobile.data.annotation.ID;
import net.welvivel.mobile.data.annotation.Unique;

@Entity("image")
public class Image implements SerializableObject {

    @ID
    private int id;

    @Unique
    private String description;

    private String licence;
    private String author;
    private String licence_url;
    private String source_url;
    private int version=1;

    /**
     * Held as Base64 text; callers wanting bytes go through getImageRawData.
     */
    @Base64Encoded
    private String base64EncodedImage;

    public int getId() {
        return id;
    }

    public void setId(int value) {
        this.id=value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description=value;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String value) {
        this.licence=value;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String value) {
        this.author=value;
    }

    public String getLicence_url() {
        return licence_url;
    }

    public void setLicence_url(String value) {
        this.licence_url=value;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String value) {
        this.source_url=value;
    }

    public int getVersion(){
        return version;
    }

    public void setVersion(int value){
        this.version=value;
    }

    public String getBase64EncodedImage() {
        return base64EncodedImage;
    }

    public void setBase64EncodedImage(String base64EncodedImage) {
        this.base64EncodedImage = base64EncodedImage;
    }

    /**
     * Decodes on every call with android.util.Base64 DEFAULT flags and returns a new array each
     * time, so repeated calls repeat the work.
     */
    public byte[] getImageRawData(){
        if (base64EncodedImage != null){
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not
            // caught here.
            return Base64.decode(base64EncodedImage, Base64.DEFAULT);
        }
        // No stored image gives null, so callers must check before handing the bytes on.
        return null;
    }
}
