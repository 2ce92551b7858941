/*
 * Flattens an Anayasa's main sections and their subsections into one RecyclerView list, where a
 * parent value of 0 marks a main section and any other value a subsection. Expanding or collapsing
 * a main row inserts or removes its subsections in place, driven by expandListener from both the
 * arrow and a row tap. Click handlers find their row through position tags set in
 * onBindViewHolder, so every insert or removal also rebinds the rows from the changed one to the
 * end to refresh those tags. With searchEnabled each row also shows a result count.
 */
package com.rennovio.anayasa.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennovio.anayasa.AnayasaApplication;
import com.rennovio.anayasa.R;
import com.rennovio.anayasa.models.Anayasa;
import com.rennovio.anayasa.models.Section;
import com.rennovio.anayasa.viewmodels.SectionViewModel;

import java.util.ArrayList;
import java.util.List;

public class AnayasaTitlesAdapter extends RecyclerView.Adapter<AnayasaTitlesAdapter.ViewHolder> {

    private static final int VIEW_TYPE_MAIN_SECTION = 1;
    private static final int VIEW_TYPE_SUB_SECTION = 2;

    private LayoutInflater inflater;
    /**
     * Flat list of rows; the subsections of an expanded main section sit directly after it, up to
     * the next row whose parent is 0.
     */
    private List<SectionViewModel> items;
    /**
     * Called from both the arrow and the row root, which both carry the row position as their tag.
     * The list is changed before the flag is flipped, and the rebind that redraws the arrow
     * happens on RecyclerView's next layout pass, after the flag has been set.
     */
    View.OnClickListener expandListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            SectionViewModel model = items.get(position);
            if (model.isExpanded()) {
                collapseKisimView(position);
                model.setExpanded(false);
            } else {
                expandKisimView(position);
                model.setExpanded(true);
            }
        }
    };
    private SectionClickedListener listener;
    private boolean searchEnabled;

    public interface SectionClickedListener {
        void onSectionClicked(SectionViewModel viewModel);
    }

    public AnayasaTitlesAdapter(Context context, Anayasa anayasa, boolean searchEnabled, SectionClickedListener listener) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        this.listener = listener;
        this.searchEnabled = searchEnabled;
        // The starting expand state comes from each new SectionViewModel; only a main section that
        // reads as expanded and has a non-null subsection list gets its subsections added.
        for (Section kisim : anayasa.getMainSections()) {
            SectionViewModel model = new SectionViewModel(kisim);
            items.add(model);
            if (kisim.getSections() != null) {
                if (model.isExpanded())
                    for (Section bolum : kisim.getSections())
                        items.add(new SectionViewModel(bolum));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getKisim().getParent() == 0 ? VIEW_TYPE_MAIN_SECTION : VIEW_TYPE_SUB_SECTION;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // getItemViewType only returns the two types handled here, so view is always inflated.
        View view = null;
        if (viewType == VIEW_TYPE_MAIN_SECTION)
            view = inflater.inflate(R.layout.list_item_kisim, parent, false);
        else if (viewType == VIEW_TYPE_SUB_SECTION)
            view = inflater.inflate(R.layout.list_item_bolum, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Only main rows wire the arrow, since imgExpand may be null in other row layouts.
        if(viewType == VIEW_TYPE_MAIN_SECTION)
            holder.imgExpand.setOnClickListener(expandListener);

        if(searchEnabled){
            holder.txtSearchResultItemCount.setVisibility(View.VISIBLE);
        }

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                SectionViewModel viewModel = items.get(position);
                Section kisim = viewModel.getKisim();
                // A row whose section has at least one subsection toggles its expansion on tap;
                // any other row is reported to the SectionClickedListener.
                if (kisim.getSections() != null && kisim.getSections().size() > 0) {
                    expandListener.onClick(view);
                } else {
                    onSectionClicked(viewModel);
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SectionViewModel viewModel = items.get(position);
        holder.txtTitle.setText(viewModel.getTitle());
        holder.txtSubtitle.setText(viewModel.getSubtitle());
        // The tag is reset on every bind because positions shift whenever rows are inserted or
        // removed.
        holder.root.setTag(position);
        holder.txtSubtitle.setVisibility(TextUtils.isEmpty(viewModel.getSubtitle()) ? View.GONE : View.VISIBLE);
        if(searchEnabled){
            holder.txtSearchResultItemCount.setText(AnayasaApplication.INSTANCE.getString(R.string.main_screen_search_result_count, viewModel.getKisim().getItemCount()));
        }
        // Only main rows touch imgExpand. INVISIBLE rather than GONE hides the arrow for a section
        // with no subsections while keeping its space, so titles stay aligned.
        if (viewModel.getKisim().getParent() == 0) {
            holder.imgExpand.setTag(position);
            holder.imgExpand.setImageResource(viewModel.isExpanded() ? R.drawable.ic_arrow_drop_up : R.drawable.ic_arrow_drop_down);
            Section kisim = viewModel.getKisim();
            boolean shouldShowExpandIcon = kisim.getSections() != null && kisim.getSections().size() > 0;
            holder.imgExpand.setVisibility(shouldShowExpandIcon ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Inserts a fresh row for every subsection right after the main row. Example: a main row at 2
     * with 3 subsections inserts rows 3 to 5, reports 3 insertions at 3, then rebinds 2 to the end
     * so the arrow and all later tags are updated.
     */
    private void expandKisimView(int kisimViewIndex) {
        SectionViewModel kisimModel = items.get(kisimViewIndex);
        Section kisim = kisimModel.getKisim();
        List<SectionViewModel> newItems = new ArrayList<>();
        for (Section bolum : kisim.getSections()) {
            newItems.add(new SectionViewModel(bolum));
        }
        items.addAll(kisimViewIndex + 1, newItems);
        notifyItemRangeInserted(kisimViewIndex + 1, newItems.size());
        notifyItemRangeChanged(kisimViewIndex, items.size() - kisimViewIndex);
    }


    /**
     * Removes the rows between this main row and the next main row or the list end. Example: main
     * at 2, subsections at 3 to 5, next main at 6, so rows 5, 4, 3 are removed and 3 removals are
     * reported at 3. If the next main row is 3, nothing changes.
     */
    private void collapseKisimView(int kisimViewIndex) {
        SectionViewModel viewModel;
        int nextKisimIndex = kisimViewIndex;
        // Find the index of the next main section (or the end of the list)
        do {
            nextKisimIndex++;
            if (nextKisimIndex >= items.size()) {
                break;
            }
            viewModel = items.get(nextKisimIndex);
        } while (viewModel.getKisim().getParent() != 0);
        if (nextKisimIndex - kisimViewIndex > 1) {
            // Removing from the back keeps the remaining indexes in the range valid.
            for (int i = nextKisimIndex - 1; i > kisimViewIndex; i--) {
                items.remove(i);
            }
            notifyItemRangeRemoved(kisimViewIndex + 1, nextKisimIndex - kisimViewIndex - 1);
            notifyItemRangeChanged(kisimViewIndex, items.size() - kisimViewIndex);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Protected so a subclass can change what happens on a leaf tap; with no listener the tap is
     * ignored.
     */
    protected void onSectionClicked(SectionViewModel section) {
        if (listener != null) {
            listener.onSectionClicked(section);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_subtitle)
        TextView txtSubtitle;
        @BindView(R.id.txt_search_result_count)
        TextView txtSearchResultItemCount;
        @Nullable
        @BindView(R.id.img_expand)
        ImageView imgExpand;
        /**
         * The inflated row itself; it carries the position tag and the row click handler.
         */
        View root;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
