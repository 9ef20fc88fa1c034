/*
 * A plain holder filled by one of two constructors. The four-argument form for categories leaves
 * smsBody null, and the two-argument form for texts leaves category, imgLocation and smsTag null,
 * so callers must know which kind they hold.
 */
package mobi.zentalia.bdbanglasms.model;

/**
 * One row shown by the adapters: a category of the home grid, or an SMS text with its id.
 */
public class SmsModel {
    private int id;
    private String category;
    private String imgLocation;
    private String smsTag;
    private String smsBody;

    public SmsModel(int id, String category, String imgLocation, String smsTag) {
        this.id = id;
        this.category = category;
        this.imgLocation = imgLocation;
        this.smsTag = smsTag;
    }

    public SmsModel(int id, String smsBody) {
        this.id = id;
        this.smsBody = smsBody;
    }

    public int getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getImgLocation() {
        return imgLocation;
    }

    public String getSmsTag() {
        return smsTag;
    }

    public String getSmsBody() {
        return smsBody;
    }
}
