/*
 * Same recycling adapter as ActualiteesAdapter, for Match entries. Each row is inflated once from
 * match_list_view, its temps and commentaire TextViews are cached in a ViewHolder stored as the
 * row's tag, and every getView call rewrites them from getTemps and getCommentaire of the item at
 * that position. The caller's list is kept by reference, so getCount and getView read its current
 * contents.
 */
package drarerel.test.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import drarerel.test.Objects.Match;
import drarerel.test.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the live commentary rows: the entry's time and its commentary.
 */
public class MatchAdapters extends BaseAdapter {

	private List<Match> matchList = new ArrayList<Match>();
	private LayoutInflater inflater;
	Context context;

	public MatchAdapters(Context context, List<Match> matchList) {
		inflater = LayoutInflater.from(context);
		this.matchList = matchList;
		this.context=context;
	}

	@Override
	public int getCount() {
		return matchList.size();
	}

	@Override
	public Object getItem(int position) {
		return matchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the item id, so ids shift when items are inserted earlier in the
		// list.
		return position;
	}

	private class ViewHolder {
		TextView temps, commentaire;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.match_list_view, null);

			holder.temps = (TextView) view.findViewById(R.id.temps);
			holder.commentaire = (TextView) view.findViewById(R.id.commentaire);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		holder.temps.setText(matchList.get(position).getTemps());
		holder.commentaire.setText(matchList.get(position).getCommentaire());
		
		return view;
	}
}
