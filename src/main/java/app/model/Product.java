/*
 * A Parcelable list entry that is either a leaf with a title, type and web link, or a category
 * whose child entries sit in the nested products list. Its view type is fixed when it is built and
 * tells ProductAdapter whether to draw a product row or an ad row. writeToParcel and the Parcel
 * constructor must stay in the same field order, and both recurse through the children, so a whole
 * tree crosses a Parcel in one call.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One entry of the product list: a PRODUCT with its webLink, or a category with child products.
 * Product(int) makes an ad row of that view type; product rows have view type 0.
 */
public class Product implements Parcelable {

    /**
     * ProductAdapter compares against this value to choose the product layout; it is also what the
     * no-argument constructor uses.
     */
    public static final int TYPE_PRODUCT = 0;

    private String title, type, webLink;
    /**
     * Starts empty, so a freshly built entry has no children. setProducts can replace this with
     * null, and AppStart's tree printing would then throw on that entry.
     */
    private ArrayList<Product> products = new ArrayList<>();
    /**
     * Final, so an entry can never switch between a product row and an ad row after it is built.
     */
    private final int viewType;

    public Product() {
        this(TYPE_PRODUCT);
    }

    public Product(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Reads in exactly the order writeToParcel writes: title, type, webLink, viewType, then the
     * children. Moving one read without the matching write shifts every later field.
     */
    protected Product(Parcel in) {
        title = in.readString();
        type = in.readString();
        webLink = in.readString();
        viewType = in.readInt();
        // The children come back through this class's own CREATOR, so nested categories restore to
        // any depth.
        products = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(webLink);
        dest.writeInt(viewType);
        // Each child is written through its own writeToParcel, mirroring the recursive read in the
        // Parcel constructor.
        dest.writeTypedList(products);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public ArrayList<Product> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<Product> products) {
        this.products = products;
    }

    public int getViewType() {
        return viewType;
    }
}
