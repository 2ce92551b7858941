/*
 * Shows a flat list of view models where header entries use their own layout and content entries
 * show an item's number, titles and text, with saved notes underlined and clickable. The
 * constructor records, for each position, the position of the nearest header at or before it, and
 * getTitleForPosition reads from that map. Each bind reads the font size index from preferences
 * and scales dimension sizes by the matching multiplier. Taps on note spans and the add-note
 * action in the text selection menu go to the ItemsActionListener, together with the row's item.
 */
package com.rennovio.anayasa.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennovio.anayasa.AnayasaApplication;
import com.rennovio.anayasa.AnayasaPreferences;
import com.rennovio.anayasa.R;
import com.rennovio.anayasa.models.Item;
import com.rennovio.anayasa.models.ItemNote;
import com.rennovio.anayasa.models.NoteManager;
import com.rennovio.anayasa.ui.fragments.SettingsFragment;
import com.rennovio.anayasa.util.ClickableNoteSpan;
import com.rennovio.anayasa.viewmodels.ItemViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ItemViewHolder> {

    public static final String TAG = ItemsAdapter.class.getSimpleName();

    /**
     * Receives user actions from content rows: a tap on a note span, or an add-note request
     * carrying the selection's start and end offsets in the displayed text and the selected
     * string.
     */
    public interface ItemsActionListener{
        void onNoteClicked(ItemNote note,Item item);
        void onAddNoteRequested(Item item, int startIndex, int endIndex, String selectedText);
    }

    /**
     * View types returned by getItemViewType and used by onCreateViewHolder to choose the layout.
     */
    private static final int VIEW_TYPE_CONTENT = 0;
    private static final int VIEW_TYPE_HEADER = 1;
    /**
     * Menu id of the add-note action; onPrepareActionMode compares against it to avoid adding the
     * action twice, and onActionItemClicked uses it to recognise the action.
     */
    private static final int ADD_NOTE_MENU_ITEM_ID = 101;
    LayoutInflater inflater;
    private List<ItemViewModel> items;
    private ItemsActionListener listener;

    /**
     * Position to header position, filled once in the constructor; it is not rebuilt if the list
     * changes later.
     */
    private Map<Integer,Integer> itemTitleMapping = new HashMap<>();

    public ItemsAdapter(Context ctx, List<ItemViewModel> items, ItemsActionListener listener) {
        inflater = LayoutInflater.from(ctx);
        this.items = items;
        this.listener = listener;


        // Entries before the first header map to 0. For the types [content, header, content,
        // content, header] the map is 0→0, 1→1, 2→1, 3→1, 4→4.
        int i = 0, currentTitleIndex = 0;
        for(ItemViewModel item : items){
            if(item.isHeader()){
                currentTitleIndex = i;
            }
            itemTitleMapping.put(i,currentTitleIndex);
            i++;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder;
        if(viewType == VIEW_TYPE_HEADER){
            holder = new ItemViewHolder(inflater.inflate(R.layout.list_item_item_header,parent,false));
        }
        else{
            holder = new ItemViewHolder(inflater.inflate(R.layout.list_item_item,parent,false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final ItemViewModel item = items.get(position);

        // Text sizes are dimension pixels times the multiplier and are set in pixel units, so they
        // are not scaled again; for example, a 20px dimension with multiplier 1.5 gives 30px.
        final Resources res = AnayasaApplication.INSTANCE.getResources();
        AnayasaPreferences prefs = (AnayasaPreferences) AnayasaPreferences.getInstance();

        // The stored index is used directly into fontSizeMultipliers, so it must lie inside that
        // array.
        final int sizeIndex = prefs.getFontSizeMultiplier();
        final float sizeMultiplier = SettingsFragment.fontSizeMultipliers[sizeIndex];

        if(item.isHeader()){
            String title;
            // A header with a parent title shows as "Parent -> Title", and the result is parsed as
            // HTML.
            if(!TextUtils.isEmpty(item.getParentTitle())){
                title = String.format("%s -> %s",item.getParentTitle(),item.getTitle());
            }
            else{
                title = item.getTitle();
            }

            holder.txtTitle.setText(Html.fromHtml(title));

            float fontSize = res.getDimensionPixelSize(R.dimen.text_size_section_title) * sizeMultiplier;
            holder.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);

        }
        else {
            // Content rows use every optional view, so the content layout has to contain all of
            // them.
            holder.txtTitle.setText(item.getTitle());
            holder.txtGrandParentTitle.setText(item.getGrandParentTitle());
            holder.txtParentTitle.setText(item.getParentTitle());
            holder.txtItemNo.setText(AnayasaApplication.INSTANCE.getString(R.string.item_number,item.getItem().getNo()));
            // A negative item number hides the number label.
            holder.txtItemNo.setVisibility(item.getItem().getNo() >= 0 ? View.VISIBLE : View.GONE);

            final List<ItemNote> notes = NoteManager.getInstance().getNotesForItem(item.getItem().getNo());
            final SpannableString spannable;

            // The spans are set on a new SpannableString built from the model's text, so the notes
            // are laid over a fresh copy on each bind.
            if(item.getTextSpannable() == null) {
                spannable = new SpannableString(item.getText());
            }
            else{
                spannable = new SpannableString(item.getTextSpannable());
            }

            if(notes != null){
                for(ItemNote note : notes){
                    // Each note gets an underline and a click span over its saved start and end
                    // offsets; offsets beyond the text length make setSpan throw.
                    spannable.setSpan(new UnderlineSpan(), note.getSelectionStart(), note.getSelectionEnd(), 0);
                    // The click span passes its note and this row's item to the listener.
                    spannable.setSpan(new ClickableNoteSpan(note) {
                                          @Override
                                          public void onClick(View view) {
                                              Log.d(TAG,"Note span clicked!");
                                              ItemNote note = this.getNote();
                                              listener.onNoteClicked(note,item.getItem());
                                          }
                                      }
                            , note.getSelectionStart()
                            , note.getSelectionEnd()
                            , 0);
                }
                // LinkMovementMethod lets the click spans react to taps. It is set only when notes
                // is non-null, and a recycled view keeps whatever method it already had.
                holder.txtItemText.setMovementMethod(LinkMovementMethod.getInstance());

            }
            holder.txtItemText.setText(spannable);

            // The sub-item views follow the model's has-title flags, while the title text views
            // follow whether the title string is empty.
            int grandParentVisibility = item.isHasGrandParentTitle() ? View.VISIBLE : View.GONE;
            int parentVisibility = item.isHasParentTitle() ? View.VISIBLE : View.GONE;

            holder.viewSubItem1.setVisibility(grandParentVisibility);
            holder.viewSubItem2.setVisibility(parentVisibility);
            holder.txtGrandParentTitle.setVisibility(TextUtils.isEmpty(item.getGrandParentTitle()) ? View.GONE : View.VISIBLE);
            holder.txtParentTitle.setVisibility(TextUtils.isEmpty(item.getParentTitle()) ? View.GONE : View.VISIBLE);


            float itemTitleFontSize = res.getDimensionPixelSize(R.dimen.text_size_item_title) * sizeMultiplier;
            float itemTextFontSize = res.getDimensionPixelSize(R.dimen.text_size_item_text) * sizeMultiplier;
            float itemNoFontSize = res.getDimensionPixelSize(R.dimen.text_size_item_no) * sizeMultiplier;

            holder.txtGrandParentTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTitleFontSize);
            holder.txtParentTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTitleFontSize);
            holder.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTitleFontSize);
            holder.txtItemNo.setTextSize(TypedValue.COMPLEX_UNIT_PX,itemNoFontSize);

            holder.txtItemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextFontSize);

            // A new selection callback is set on every bind, so it holds this row's holder and
            // position.
            holder.txtItemText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {

                    // Returning true lets the selection mode start with its default menu.
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // The add-note action is added unless the first menu item already has its id.
                    if(menu.getItem(0).getItemId() != ADD_NOTE_MENU_ITEM_ID) {
                        menu.add(Menu.NONE, ADD_NOTE_MENU_ITEM_ID, Menu.NONE, R.string.add_note);
                        MenuItem addNoteMenu = menu.findItem(ADD_NOTE_MENU_ITEM_ID);
                        addNoteMenu.setIcon(R.drawable.ic_note_add);
                    }

                    // The bound position is kept as the mode's tag and read back when an action is
                    // clicked.
                    mode.setTag(position);
                    return true;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    TextView txtItem = holder.txtItemText;
                    // Selection offsets index into the displayed text, the same offsets that are
                    // passed on for the note. A backward selection ends before it starts, so they
                    // are put in text order.
                    int selectionStart = Math.min(txtItem.getSelectionStart(), txtItem.getSelectionEnd());
                    int selectionEnd = Math.max(txtItem.getSelectionStart(), txtItem.getSelectionEnd());
                    String selectedText = holder.txtItemText.getText().toString().substring(selectionStart,selectionEnd);
                    // The tag is turned back into a list position through its string form.
                    ItemViewModel clickedItem = items.get(Integer.parseInt(mode.getTag().toString()));
                    boolean retVal = false;
                    if(item.getItemId() == ADD_NOTE_MENU_ITEM_ID){
                        listener.onAddNoteRequested(clickedItem.getItem()
                                                    ,selectionStart
                                                    ,selectionEnd
                                                    ,selectedText);
                        // Add-note closes the selection mode and reports the click as handled; any
                        // other action returns false and is left to the default handling.
                        mode.finish();
                        retVal = true;
                    }
                    return retVal;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            });


        }
    }



    @Override
    public int getItemViewType(int position) {
        // Header entries get the header type; all others get the content type.
        return items.get(position).isHeader() ? VIEW_TYPE_HEADER : VIEW_TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the title of the header that governs position; positions before the first header use
     * entry 0's title.
     */
    public String getTitleForPosition(int position){
        return items.get(itemTitleMapping.get(position)).getTitle();
    }

    /**
     * Scans content entries in order for the first item number equal to targetItemNo. If none
     * matches it returns 0, the same result as a match at position 0.
     */
    public int getItemIndex(int targetItemNo){
        int retVal = 0;

        for(int i=0;i<items.size();i++){
            if(items.get(i).isHeader()){
                continue;
            }
            if(items.get(i).getItem().getNo() == targetItemNo){
                retVal = i;
                break;
            }
        }

        return retVal;
    }

     /**
      * Holds the views of either layout; every field except txtTitle is nullable because header
      * rows bind only the title.
      */
     public static class ItemViewHolder extends RecyclerView.ViewHolder{

        @Nullable
        @BindView(R.id.txt_item_no)
        TextView txtItemNo;

        @Nullable
        @BindView(R.id.txt_item_text)
        TextView txtItemText;

        @Nullable
        @BindView(R.id.txt_parent_title)
        TextView txtParentTitle;

        @Nullable
        @BindView(R.id.txt_grand_parent_title)
        TextView txtGrandParentTitle;

         @BindView(R.id.txt_item_title)
         TextView txtTitle;

         @Nullable
         @BindView(R.id.view_sub_item_2)
         View viewSubItem2;

         @Nullable
         @BindView(R.id.view_sub_item_1)
         View viewSubItem1;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView through the binding shown above.
            ButterKnife.bind(this,itemView);
        }

    }
}
