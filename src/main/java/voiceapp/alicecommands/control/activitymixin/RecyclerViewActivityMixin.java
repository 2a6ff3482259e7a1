/*
 * Wires a RecyclerView with a vertical linear layout, the given adapter and a vertical divider
 * between items.
 */
package voiceapp.alicecommands.control.activitymixin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewActivityMixin {
    public static void initRecyclerView(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter,
                                        int dividerDrawableId) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // adding a divider to the RecyclerView
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = AppCompatResources.getDrawable(context, dividerDrawableId);
        // If the id yields no drawable, the decoration keeps its default divider instead of having
        // null passed to setDrawable.
        if (dividerDrawable != null) {
            dividerItemDecoration.setDrawable(dividerDrawable);
        }
        // Each call adds another decoration, so initializing the same view twice draws two
        // dividers.
        recyclerView.addItemDecoration(dividerItemDecoration);
    }
}
