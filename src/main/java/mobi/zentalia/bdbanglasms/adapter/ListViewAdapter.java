/*
 * Fills a list with SMS bodies, one row each with buttons to send the text by SMS, email, share,
 * copy, or add it to the short list. The adapter's table name sets what the short-list button
 * does. For the short-list table it deletes the row from the database and from both lists. For any
 * other table it inserts the body with a toast saying whether it was added or already there.
 * filter rebuilds the shown list from the copy whenever the search text changes.
 */
package mobi.zentalia.bdbanglasms.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.zentalia.bdbanglasms.R;
import mobi.zentalia.bdbanglasms.database.DatabaseHelper;
import mobi.zentalia.bdbanglasms.database.PrefManager;
import mobi.zentalia.bdbanglasms.model.SmsModel;

public class ListViewAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    private List<SmsModel> smsObjectlist = null;
    private ArrayList<SmsModel> arraylist;
    private String tblName;
    private String categoryName;
    private String categoryId;
    DatabaseHelper dbHelper;
    /**
     * Set to this in the constructor. The delete handler refreshes the list through it.
     */
    ListViewAdapter listViewAdapter;
    PrefManager prefManager;


    /**
     * smsObjectlist is the caller's own list, shown directly and changed in place by filter and
     * delete. arraylist is a copy taken here, which delete keeps in step, and is the source that
     * filter rebuilds from.
     */
    public ListViewAdapter(Context context, List<SmsModel> smsObjectlist, String tabelName, String categoryName, String categoryId) {
        mContext = context;
        this.smsObjectlist = smsObjectlist;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<SmsModel>();
        this.arraylist.addAll(smsObjectlist);
        this.tblName = tabelName;
        this.categoryName = categoryName;
        this.categoryId = categoryId;
        dbHelper = new DatabaseHelper(mContext);
        listViewAdapter = this;
        prefManager = new PrefManager(mContext);
    }

    /**
     * Caches a row's child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    private static class ViewHolder {
        LinearLayout linearLayoutBack;
        TextView tvSmsBody;
        ImageView btnCopy, btnShare, btnShortList, btnEmail, btnMessage;

    }

    public int getCount() {
        return smsObjectlist.size();
    }

    public SmsModel getItem(int position) {
        return smsObjectlist.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    //Data load in list view
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listview_single_item, null);
            holder.tvSmsBody = convertView.findViewById(R.id.tvSmsBody);
            holder.linearLayoutBack = convertView.findViewById(R.id.layoutBackGround);
            holder.btnCopy = convertView.findViewById(R.id.imageViewCopy);
            holder.btnShortList = convertView.findViewById(R.id.imageViewShotList);
            holder.btnShare = convertView.findViewById(R.id.imageViewShare);
            holder.btnEmail = convertView.findViewById(R.id.imageViewEmail);
            holder.btnMessage = convertView.findViewById(R.id.imageViewMessage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every row of one adapter has the same table name, so recycled rows keep the correct
        // icon.
        if (DatabaseHelper.TABLE_SORT_LIST.equals(tblName)) {
            holder.btnShortList.setImageResource(R.drawable.delete_ioc);
        }

        holder.tvSmsBody.setText(smsObjectlist.get(position).getSmsBody());

        // Each listener is attached again on every bind and reads the list at click time using the
        // position captured here.
        holder.btnMessage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String smsBody = smsObjectlist.get(position).getSmsBody();
                // "smsto:" with no number opens the messaging app with no recipient, and sms_body
                // fills in the text.
                Uri uri = Uri.parse("smsto:");
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
                sendIntent.putExtra("sms_body", smsBody);
                mContext.startActivity(sendIntent);
            }
        });

        holder.btnEmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String smsBody = smsObjectlist.get(position).getSmsBody();
                Intent email = new Intent(Intent.ACTION_SEND);
                // The rfc822 type asks for an email app. The subject is a single space and the
                // body is the message.
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_SUBJECT, " ");
                email.putExtra(Intent.EXTRA_TEXT, smsBody);
                mContext.startActivity(email);
            }
        });
        holder.btnShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String smsBody = smsObjectlist.get(position).getSmsBody();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The body goes in as both subject and text, and the chooser lets the user pick
                // the target app each time.
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, smsBody);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, smsBody);
                mContext.startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });
        //Start Short list part........
        holder.btnShortList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                long Idvalue;
                // In short-list mode the row is deleted from the database by id and removed from
                // the shown list and its copy. Elsewhere the body is saved under categoryName.
                if (tblName.equals(DatabaseHelper.TABLE_SORT_LIST)) {

                    // The database row is deleted by its id. remove(position) returns the removed
                    // item, which is then removed from the copy using equals.
                    dbHelper.deleteShortlist(smsObjectlist.get(position).getId());
                    arraylist.remove(smsObjectlist.remove(position));
                    // Refreshing rebinds every row, so each listener captures the position its
                    // item has after the removal.
                    listViewAdapter.notifyDataSetChanged();

                } else {
                    // A return value of -1 from insertShortList is shown as "already exists". Any
                    // other value counts as added.
                    Idvalue = dbHelper.insertShortList(smsObjectlist.get(position).getSmsBody(), categoryName);
                    if (Idvalue != -1) {
                        Toast.makeText(mContext, mContext.getString(R.string.string_add_favorite_list), Toast.LENGTH_SHORT).show();

                    } else {

                        Toast.makeText(mContext, mContext.getString(R.string.string_already_exists_favorite), Toast.LENGTH_SHORT).show();

                    }

                }

            }
        });
        //Copy button code...........
        holder.btnCopy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String smsBody = smsObjectlist.get(position).getSmsBody();
                ClipboardManager clipboard = (ClipboardManager) mContext
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip holds only the plain body, under the label "label".
                ClipData clip = ClipData.newPlainText("label", smsBody);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(mContext, mContext.getString(R.string.string_copy_message) + " \n", Toast.LENGTH_LONG).show();
            }
        });

        return convertView;
    }

    //Filter option.......
    public void filter(String charText) {
        // Lowercased with the default locale, like each body below, so the match ignores case.
        charText = charText.toLowerCase(Locale.getDefault());
        // This clears the caller's list as well, since the adapter shows that list object
        // directly.
        smsObjectlist.clear();
        if (charText.length() == 0) {
            // Empty text restores every item from the copy.
            smsObjectlist.addAll(arraylist);
        } else {
            for (SmsModel wp : arraylist) {
                // For example, with bodies "Happy Eid" and "Good night", the text "eid" keeps only
                // the first.
                if (wp.getSmsBody().toLowerCase(Locale.getDefault()).contains(charText)) {
                    smsObjectlist.add(wp);
                }
            }
        }
        // The list view redraws from the rebuilt list.
        notifyDataSetChanged();
    }

}
