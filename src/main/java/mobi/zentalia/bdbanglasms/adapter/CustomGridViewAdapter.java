/*
 * Backs a grid of category tiles, each showing a category name and an icon looked up by name among
 * the raw resources. Tapping a tile opens one of three screens: id 31 opens the search screen, id
 * 10 the short-list screen, and any other id the message list for that category. Each screen gets
 * its table name and category details as intent extras. The adapter is also Filterable: its filter
 * matches the SMS tag of each item in filterList and replaces indexList, the list being shown.
 */
package mobi.zentalia.bdbanglasms.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import mobi.zentalia.bdbanglasms.ListViewActivity;
import mobi.zentalia.bdbanglasms.R;
import mobi.zentalia.bdbanglasms.SearchAllActivity;
import mobi.zentalia.bdbanglasms.SortListViewActivity;
import mobi.zentalia.bdbanglasms.database.DatabaseHelper;
import mobi.zentalia.bdbanglasms.model.SmsModel;

public class CustomGridViewAdapter extends BaseAdapter implements Filterable {

    /**
     * The list shown, and the one that getCount, getItem and getView read. The filter replaces it
     * with its results.
     */
    private ArrayList<SmsModel> indexList = new ArrayList<SmsModel>();
    /**
     * The source the filter always searches. It is the same object as indexList until the first
     * filter result is published.
     */
    private ArrayList<SmsModel> filterList = new ArrayList<SmsModel>();
    private Context mContext;
    CustomFilter filter;
    DatabaseHelper db;
    int selectOption = 0;
    private String extraInfo;
    private String tblName;

    public CustomGridViewAdapter(Context context, ArrayList<SmsModel> objectlist) {
        this.mContext = context;
        this.indexList = objectlist;
        this.filterList = objectlist;
        db = new DatabaseHelper(mContext);
    }


    @Override
    public int getCount() {
        return indexList.size();
    }

    @Override
    public Object getItem(int position) {
        return indexList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change after filtering.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridViewAndroid;
        // A recycled tile is reused. Otherwise a new one is inflated without a parent.
        if (convertView == null) {
            gridViewAndroid = inflater.inflate(R.layout.gird_view_single_item, null);

        } else {
            gridViewAndroid = convertView;
        }
        ImageView imageViewAndroid = gridViewAndroid.findViewById(R.id.imageViewIcon);
        TextView textViewAndroid = gridViewAndroid.findViewById(R.id.textViewTitleText);
        // Ids 11 and 30 show only the category name followed by a newline. All other ids show the
        // name with string_sms on a second line, so every tile keeps two lines of text.
        if (indexList.get(position).getId() == 11 || indexList.get(position).getId() == 30) {
            textViewAndroid.setText(indexList.get(position).getCategory() + "\n");

        } else {
            textViewAndroid.setText(indexList.get(position).getCategory() + "\n" + mContext.getString(R.string.string_sms));
        }

        // getImgLocation must be the name of a raw resource without its extension, since
        // getIdentifier looks it up by name and type in this package.
        imageViewAndroid.setImageResource(mContext.getResources().getIdentifier(indexList.get(position).getImgLocation(), "raw", mContext.getPackageName()));

        // The listener is set again on each bind, so a recycled tile opens the item now at this
        // position.
        gridViewAndroid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (indexList.get(position).getId() == 31) {
                    transferDataSearchAll(mContext, position);

                } else if (indexList.get(position).getId() == 10) {
                    transferDataSortList(mContext, position);

                } else {
                    transferDataAll(mContext, position);
                }
            }
        });
        return gridViewAndroid;
    }
    /**
     * Opens the message list for one category of TABLE_SMS. The id is sent as a string, and the
     * title is the category name followed by string_sms.
     */
    public void transferDataAll(Context context, int position) {

        Intent listView = new Intent(context, ListViewActivity.class);
        listView.putExtra("TabelName", DatabaseHelper.TABLE_SMS);
        listView.putExtra("CategoryId", String.valueOf(indexList.get(position).getId()));
        listView.putExtra("CategoryName", indexList.get(position).getCategory() + " " + context.getString(R.string.string_sms));
        listView.putExtra("Extra", extraInfo);
        context.startActivity(listView);
    }

    /**
     * Opens SortListViewActivity with TABLE_SORT_LIST as its table. That activity reads TabelName
     * and Extra from these extras, and the table name puts its adapter in delete mode.
     */
    public void transferDataSortList(Context context, int position) {
        Intent listView = new Intent(context, SortListViewActivity.class);
        listView.putExtra("TabelName", DatabaseHelper.TABLE_SORT_LIST);
        listView.putExtra("CategoryName", indexList.get(position).getCategory() + " " + context.getString(R.string.string_sms));
        listView.putExtra("CategoryID", String.valueOf(indexList.get(position).getId()));
        listView.putExtra("Extra", extraInfo);
        context.startActivity(listView);
    }

    /**
     * Opens the search screen over TABLE_SMS, with the same extras as transferDataAll.
     */
    public void transferDataSearchAll(Context context, int position) {
        Intent listView = new Intent(context, SearchAllActivity.class);
        listView.putExtra("TabelName", DatabaseHelper.TABLE_SMS);
        listView.putExtra("CategoryId", String.valueOf(indexList.get(position).getId()));
        listView.putExtra("CategoryName", indexList.get(position).getCategory() + " " + context.getString(R.string.string_sms));
        listView.putExtra("Extra", extraInfo);
        context.startActivity(listView);
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused after that.
        if (filter == null) {
            filter = new CustomFilter();
        }
        return filter;
    }

    class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint returns all of filterList, which undoes any earlier
            // filtering.
            if (constraint != null && constraint.length() > 0) {
                // Both sides are uppercased, so the match ignores case. For example, "love"
                // becomes "LOVE" and matches the tag "Love Sms" as "LOVE SMS".
                constraint = constraint.toString().toUpperCase();
                ArrayList<SmsModel> filters = new ArrayList<SmsModel>();
                for (int i = 0; i < filterList.size(); i++) {
                    if (filterList.get(i).getSmsTag().toUpperCase().contains(constraint)) {
                        // Each match is copied with only the id, category, image location and tag
                        // set.
                        SmsModel obj = new SmsModel(filterList.get(i).getId(), filterList.get(i).getCategory(), filterList.get(i).getImgLocation(), filterList.get(i).getSmsTag());

                        filters.add(obj);
                    }
                }
                results.count = filters.size();
                results.values = filters;
            } else {
                results.count = filterList.size();
                results.values = filterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Only indexList is replaced. filterList keeps the full set, so each new filter
            // searches every item again.
            indexList = (ArrayList<SmsModel>) filterResults.values;
            notifyDataSetChanged();
        }
    }
}
