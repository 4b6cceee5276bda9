/*
 * Turns a list of Actualitees into list rows inflated from actualite_list_view, writing each
 * item's title and description into the titre and description TextViews. The constructor keeps a
 * reference to the caller's list rather than a copy, so getCount and getView always read its
 * current contents. getView recycles rows through a ViewHolder stored as the view's tag, so
 * findViewById runs once per inflated row.
 */
package drarerel.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for news rows: the item's title and description.
 */
public class ActualiteesAdapter extends BaseAdapter {

	private List<Actualitees> actusList = new ArrayList<Actualitees>();
	private LayoutInflater inflater;
	Context context;

	public ActualiteesAdapter(Context context, ArrayList<Actualitees> actusList) {
		inflater = LayoutInflater.from(context);
		this.actusList = actusList;
		this.context=context;
	}

	@Override
	public int getCount() {
		return actusList.size();
	}

	@Override
	public Object getItem(int position) {
		return actusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so it changes when items are inserted before a row.
		return position;
	}

	private class ViewHolder {
		TextView titre, description;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.actualite_list_view, null);

			holder.titre = (TextView) view.findViewById(R.id.titre);
			holder.description = (TextView) view.findViewById(R.id.description);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		holder.titre.setText(actusList.get(position).getTitre());
		holder.description.setText(actusList.get(position).getDescription());
		
		return view;
	}
}
