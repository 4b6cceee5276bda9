/*
 * Fills each row of a match list from a Matches entry: both team names, the time or score, the
 * date, and one logo per team. Rows are recycled through a ViewHolder stored in the view's tag, so
 * every field is rewritten on each call, with empty text or no image when a value is null. Each
 * logo drawable is found at run time from the name AssetManager.getLogoName builds from the team
 * name.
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

public class CalendrierAdapter extends BaseAdapter {

	/**
	 * Replaced by the constructor's list; the adapter keeps that reference, so getCount and
	 * getView read the caller's list directly.
	 */
	private List<Matches> matchesList = new ArrayList<Matches>();
	private LayoutInflater inflater;
	Context context;

	public CalendrierAdapter(Context context, List<Matches> matchesList) {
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
		// The id is the position itself, so an entry's id changes whenever the list is reordered.
		return position;
	}

	/**
	 * Caches the six child views found once per inflated row, so later binds of a recycled row
	 * skip findViewById.
	 */
	private class ViewHolder {
		TextView equipe1, equipe2,heure, date;
		ImageView logo1, logo2;
		
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so layout parameters declared on the row's root in XML
			// are not applied.
			view = inflater.inflate(R.layout.calendrier_cell_view, null);

			holder.equipe1 = (TextView) view.findViewById(R.id.equipe1);
			holder.equipe2= (TextView) view.findViewById(R.id.equipe2);
			holder.heure = (TextView) view.findViewById(R.id.heure);
			holder.date = (TextView) view.findViewById(R.id.date);
			holder.logo1 = (ImageView) view.findViewById(R.id.logo0);
			holder.logo2 = (ImageView) view.findViewById(R.id.logo1);
			view.setTag(holder);
		} else {
			// A non-null view is assumed to have been inflated here, so its tag is always a
			// ViewHolder.
			holder = (ViewHolder) view.getTag();
		}
		// A null field is emptied, so a recycled row keeps nothing of the match it showed before.
		if (matchesList.get(position).getEquipe1() != null) {
			holder.equipe1.setText(matchesList.get(position).getEquipe1());
		} else {
			holder.equipe1.setText("");
		}
		if (matchesList.get(position).getEquipe2() != null) {
			holder.equipe2.setText(matchesList.get(position).getEquipe2());
		} else {
			holder.equipe2.setText("");
		}
		if (matchesList.get(position).getHeure() != null) {
			holder.heure.setText(matchesList.get(position).getHeure());
		} else {
			holder.heure.setText("");
		}
		// A non-empty score overwrites the time in the same TextView: heure "20:45" with score
		// "21-17" shows "21-17"; a null or empty score leaves "20:45".
		if (matchesList.get(position).getScore() != null && !matchesList.get(position).getScore().equals("")){
			holder.heure.setText(matchesList.get(position).getScore());
		}
		
		if (matchesList.get(position).getDate() != null) {
			holder.date.setText(matchesList.get(position).getDate());
		} else {
			holder.date.setText("");
		}
		
		if (matchesList.get(position).getEquipe1() != null) {
			// getLogoName turns the team name into a drawable name, which is then resolved against
			// the drarerel.test package.
			String path = AssetManager.getLogoName(matchesList.get(position).getEquipe1());
			// getIdentifier returns 0 when no drawable has that name in the drarerel.test package.
			int resID = context.getResources().getIdentifier(path, "drawable", "drarerel.test");
			holder.logo1.setImageResource(resID);
		} else {
			// Resource id 0 leaves the ImageView with no drawable, clearing any logo left from the
			// row's earlier use.
			holder.logo1.setImageResource(0);
		}
		if (matchesList.get(position).getEquipe2() != null) {
			String path = AssetManager.getLogoName(matchesList.get(position).getEquipe2());
			int resID = context.getResources().getIdentifier(path, "drawable", "drarerel.test");
			holder.logo2.setImageResource(resID);
		} else {
			holder.logo2.setImageResource(0);
		}
		return view;
	}
}
