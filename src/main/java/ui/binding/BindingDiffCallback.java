/*
 * DiffUtil callback that matches items by equals and compares their contents through DiffItem when
 * the item is one.
 */
package ui.binding;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.DiffUtil;

import app.model.DiffItem;

import org.jetbrains.annotations.NotNull;

public final class BindingDiffCallback<ITEM> extends DiffUtil.ItemCallback<ITEM> {

    @SuppressLint("DiffUtilEquals")
    @Override
    public boolean areContentsTheSame(ITEM oldItem, ITEM newItem) {
        // Items that are not DiffItem count as unchanged only when they are the same instance.
        return oldItem instanceof DiffItem ? ((DiffItem) oldItem).areContentsTheSame(newItem) : oldItem == newItem;
    }

    @Override
    public boolean areItemsTheSame(@NotNull ITEM oldItem, @NotNull ITEM newItem) {
        return oldItem.equals(newItem);
    }
}
