/*
 * Binds a list of Product entries to a RecyclerView and picks each row's layout from the entry's
 * view type. Product rows show the title and pass clicks to the listener; every other type gets
 * the native-ad layout, which NativeAdManager fills on each bind. The adapter keeps the caller's
 * list reference rather than a copy, so getItemViewType, onBindViewHolder and getItemCount all
 * read the same list. Any change the caller makes to that list must be followed by a RecyclerView
 * notify call before the next layout.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtara.gujaraticalendar.R;

import app.ads.NativeAdManager;
import app.ads.NativeAdViewHolder;
import app.model.Product;

import java.util.ArrayList;

/**
 * Product rows show their title and report clicks; ad rows (made by Product(int)) load a native ad
 * through NativeAdManager.
 */
public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onProductClick(Product product);
    }

    private final Context context;
    /**
     * Positions in this list are the adapter positions; nothing here adds, removes or reorders
     * entries.
     */
    private final ArrayList<Product> products;
    private final OnItemClickListener listener;

    public ProductAdapter(Context context, ArrayList<Product> products, OnItemClickListener listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the entry, so the same list position always gets the
        // same kind of holder.
        return products.get(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only TYPE_PRODUCT (0) gets the product layout; any other value, whatever it is, falls
        // through to the ad layout.
        if (viewType == Product.TYPE_PRODUCT) {
            return new ProductViewHolder(inflater.inflate(R.layout.gujucal20item_product, parent, false));
        }
        return new NativeAdViewHolder(inflater.inflate(R.layout.gujucal20item_native_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Product product = products.get(position);
        // Testing the holder's class works because onCreateViewHolder made it from the same view
        // type that getItemViewType gave for this position.
        if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).title.setText(product.getTitle());
            // The lambda captures this position's Product. The listener is called without a null
            // check, so a null listener throws on the first click.
            holder.itemView.setOnClickListener(view -> listener.onProductClick(product));
        } else {
            NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;
            // This runs on every bind, including when a recycled ad holder is rebound to another
            // position, so the ad views are filled again each time. The label changes with the
            // position; for example, position 6 gives "row 6".
            NativeAdManager.show(context, LayoutInflater.from(context), adHolder.adContainer,
                    "row " + position, adHolder.adImage, adHolder.adCard);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Looks up the title view once per holder, so binding a recycled row needs no findViewById
     * call.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ProductViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.tvProductTitle);
        }
    }
}
