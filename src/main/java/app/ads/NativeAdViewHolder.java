/*
 * Caches a recycled row's native ad container, fallback image and card, each looked up once by id
 * when the holder is created.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galtara.gujaraticalendar.R;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout adContainer;
    public ImageView adImage;
    public CardView adCard;

    /**
     * A field stays null if the row layout lacks its id.
     */
    public NativeAdViewHolder(@NonNull View view) {
        super(view);
        this.adContainer = view.findViewById(R.id.nativeAdContainer);
        this.adImage = view.findViewById(R.id.qurekanativeimg);
        this.adCard = view.findViewById(R.id.qurekanative);
    }
}
