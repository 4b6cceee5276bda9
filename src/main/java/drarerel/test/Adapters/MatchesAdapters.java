/*
 * Binds a compact match row from matcheslistview: both team names, the score shown in the heure
 * view, and a logo per team found by name. No date is shown and getHeure is never read. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package drarerel.test.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import drarerel.test.Objects.Matches;
import drarerel.test.R;
import drarerel.test.util.AssetManager;

import java.util.ArrayList;
import java.util.List;

public class MatchesAdapters extends BaseAdapter {

	/**
	 * Replaced by the constructor's list; the adapter reads the caller's list directly.
	 */
	private List<Matches> matchesList = new ArrayList<Matches>();
	private LayoutInflater inflater;
	Context context;

	public MatchesAdapters(Context context, List<Matches> matchesList) {
		inflater = LayoutInflater.from(context);
		this.matchesList = matchesList;
		this.context=context;
	}

	@Override
	public int getCount() {
		return matchesList.size();
	}

	@Override
	public Object getItem(int position) {
		return matchesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it shifts when the list order changes.
		return position;
	}

	/**
	 * Caches the three texts and two logos of one row so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		TextView equipe1, equipe2,heure;
		ImageView logo1, logo2;
		
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.matcheslistview, null);

			holder.equipe1 = (TextView) view.findViewById(R.id.equipe1);
			holder.equipe2= (TextView) view.findViewById(R.id.equipe2);
			holder.heure = (TextView) view.findViewById(R.id.heure);
			holder.logo1 = (ImageView) view.findViewById(R.id.logo0);
			holder.logo2 = (ImageView) view.findViewById(R.id.logo1);
			view.setTag(holder);
		} else {
			// A recycled view is assumed to carry the ViewHolder set when it was inflated.
			holder = (ViewHolder) view.getTag();
		}
		
		// The team texts are set straight from the getters, with no null check.
		holder.equipe1.setText(matchesList.get(position).getEquipe1());
		
		holder.equipe2.setText(matchesList.get(position).getEquipe2());
		// The heure TextView always shows the score here, never the match time.
		holder.heure.setText(matchesList.get(position).getScore());
		// A logo is set only for a non-null name; otherwise a recycled row keeps the image it had
		// before.
		if (matchesList.get(position).getEquipe1() != null) {
			String path = AssetManager.getLogoName(matchesList.get(position).getEquipe1());
			// Resolves the drawable named by getLogoName inside the drarerel.test package; an
			// unknown name yields id 0.
			int resID = context.getResources().getIdentifier(path, "drawable", "drarerel.test");
			holder.logo1.setImageResource(resID);
		}
		if (matchesList.get(position).getEquipe2() != null) {
			String path = AssetManager.getLogoName(matchesList.get(position).getEquipe2());
			int resID = context.getResources().getIdentifier(path, "drawable", "drarerel.test");
			holder.logo2.setImageResource(resID);
		}
		
		return view;
	}
}
