/*
 * Lists saved notes, showing each one's item number, selected text, note text and creation time.
 * The adapter acts as the click listener for every row's item-number label. Each bind stores the
 * note's item number as that label's tag, and a click reads the tag back and opens ItemsActivity
 * at that item.
 */
package com.rennovio.anayasa.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennovio.anayasa.R;
import com.rennovio.anayasa.models.ItemNote;
import com.rennovio.anayasa.ui.activities.ItemsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.NoteViewHolder> implements View.OnClickListener {

    public static class NoteViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.txt_note)
        TextView txtNote;

        @BindView(R.id.txt_selection)
        TextView txtSelection;

        @BindView(R.id.txt_item_no)
        TextView txtItemNo;

        @BindView(R.id.txt_date)
        TextView txtDate;

        public NoteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // The underline marks the item number as tappable.
            txtItemNo.setPaintFlags(txtItemNo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    private List<ItemNote> notes;
    private String searchText;
    private Activity ctx;

    public NotesAdapter(Activity ctx,List<ItemNote> notes,String searchText){
        this.ctx = ctx;
        this.notes = notes;
        this.searchText = searchText;

    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ctx.getLayoutInflater().inflate(R.layout.list_item_note,parent,false);
        NoteViewHolder retVal = new NoteViewHolder(v);
        // One listener object serves all rows, so the tag set in onBindViewHolder is what tells
        // the rows apart.
        retVal.txtItemNo.setOnClickListener(this);
        return retVal;
    }

    /**
     * Shared by all rows: day.month.year then hour:minute on a 24-hour clock, using the default
     * locale and time zone.
     */
    private static final SimpleDateFormat dateformat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
    @Override
    public void onBindViewHolder(NoteViewHolder holder, int position) {

        ItemNote note = notes.get(position);

        holder.txtItemNo.setText(ctx.getString(R.string.item_number,note.getItemNo()));

        holder.txtSelection.setText(note.getSelectedText());
        // An empty note shows the placeholder string in italics; the typeface is reset in both
        // branches because holders are reused.
        if(!TextUtils.isEmpty(note.getNote())) {
            holder.txtNote.setText(note.getNote());
            holder.txtNote.setTypeface(null, Typeface.NORMAL);
        }
        else{
            holder.txtNote.setTypeface(null,Typeface.ITALIC);
            holder.txtNote.setText(R.string.empty_note_string);
        }

        // getCreationDate is read as milliseconds since the epoch, the value Date expects.
        holder.txtDate.setText(dateformat.format(new Date(note.getCreationDate())));

        holder.txtItemNo.setTag(note.getItemNo());
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.txt_item_no){
            Intent itemsActivityIntent = new Intent(ctx, ItemsActivity.class);
            // The tag holds the item number, and the cast unboxes it into the "target-item" extra
            // that ItemsActivity receives.
            itemsActivityIntent.putExtra("target-item",(int)v.getTag());
            ctx.startActivity(itemsActivityIntent);
        }
    }

}
