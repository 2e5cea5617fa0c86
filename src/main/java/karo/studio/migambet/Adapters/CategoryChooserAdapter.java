/*
 * Renders category chips for the chooser. When an item is marked clicked, its title gets a
 * two-colour gradient pill with white text; otherwise it gets a default background and text colour
 * chosen from the saved theme. The context captured in onCreateViewHolder is reused during binding
 * for resources, theme preferences and the default drawables. The list is held by reference, so
 * changing an item's clicked state and notifying the adapter redraws that row with the other
 * style.
 */
package karo.studio.migambet.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import karo.studio.migambet.Models.TOs.CategoryChooserTO;
import karo.studio.migambet.R;
import karo.studio.migambet.ViewHolders.CategoryChooserViewHolder;
import karo.studio.migambet.utils.PreferenceTheme;

public class CategoryChooserAdapter extends RecyclerView.Adapter<CategoryChooserViewHolder> {

    private List<CategoryChooserTO> items;
    private WeakReference<Context> mCtx;

    public CategoryChooserAdapter(List<CategoryChooserTO> items) {
        this.items = items;
    }

    @Override
    public CategoryChooserViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each holder creation replaces this reference with the parent's context, and binds use
        // whichever context was stored last.
        mCtx = new WeakReference<>(viewGroup.getContext());

        View layoutView = LayoutInflater.from(mCtx.get()).inflate(R.layout.row_category_chooser, viewGroup, false);
        return new CategoryChooserViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(CategoryChooserViewHolder categoryViewHolder, int i) {

        // Null entries return before any styling is applied.
        if (items.get(i) == null)
            return;

        categoryViewHolder.title.setText(items.get(i).getTitle());
        if (items.get(i).isClicked()) {
            GradientDrawable drawable = new GradientDrawable();
            // The gradient runs from the item's start hex to its end hex. Color.parseColor throws
            // IllegalArgumentException if either string is not a colour it recognises.
            drawable.setColors(new int[]{Color.parseColor(items.get(i).startColorHex),
                    Color.parseColor(items.get(i).endColorHex)});
            drawable.setShape(GradientDrawable.RECTANGLE);
            // The 70 is in raw pixels, not dp, so the rounding looks different across screen
            // densities.
            drawable.setCornerRadius(70f);
            categoryViewHolder.title.setTextColor(mCtx.get().getResources().getColor(R.color.white));
            categoryViewHolder.title.setBackground(drawable);
        } else {
            // Each branch sets both background and text colour, because a recycled holder may
            // still carry a previous gradient and white text. If no theme flag is true, neither is
            // reset.
            final PreferenceTheme preferenceTheme = new PreferenceTheme(mCtx.get());
            if (preferenceTheme.getThemeDay()) {
                // The theme keys passed here are the exact strings getDefaultDrawable receives, and
                // they do not always match the style names.
                categoryViewHolder.title.setBackground(CategoryChooserTO.getDefaultDrawable(mCtx.get(), "DayLight"));
                categoryViewHolder.title.setTextColor(mCtx.get().getResources().getColor(R.color.gradientDefaultTextColorDayLight));
            } else if (preferenceTheme.getThemeTwilight()) {
                categoryViewHolder.title.setBackground(CategoryChooserTO.getDefaultDrawable(mCtx.get(), "Twilight"));
                categoryViewHolder.title.setTextColor(mCtx.get().getResources().getColor(R.color.gradientDefaultTextColorTwilight));
            } else if (preferenceTheme.getThemeMidNight()) {
                categoryViewHolder.title.setBackground(CategoryChooserTO.getDefaultDrawable(mCtx.get(), "Midnight"));
                categoryViewHolder.title.setTextColor(mCtx.get().getResources().getColor(R.color.gradientDefaultTextColorMidNight));
            } else if (preferenceTheme.getThemeAurora()) {
                categoryViewHolder.title.setBackground(CategoryChooserTO.getDefaultDrawable(mCtx.get(), "Aurora"));
                categoryViewHolder.title.setTextColor(mCtx.get().getResources().getColor(R.color.gradientDefaultTextColorAurora));
            } else if (preferenceTheme.getThemeSunRise()) {
                categoryViewHolder.title.setBackground(CategoryChooserTO.getDefaultDrawable(mCtx.get(), "Sunrise"));
                categoryViewHolder.title.setTextColor(mCtx.get().getResources().getColor(R.color.gradientDefaultTextColorSunrise));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
