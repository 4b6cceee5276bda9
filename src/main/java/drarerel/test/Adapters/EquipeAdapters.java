/*
 * Binds a standings table: each Equipe supplies the rang, equipe, pts, nbrjoue and diff texts and
 * a logo for one recycled classement_list_view row. A ViewHolder kept in the view's tag avoids
 * repeated findViewById calls. Each value is written only when its getter returns non-null, and
 * the logo id comes from AssetManager.getRessource keyed by the team name.
 */
package drarerel.test.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import drarerel.test.Objects.Equipe;
import drarerel.test.R;
import drarerel.test.util.AssetManager;

import java.util.ArrayList;
import java.util.List;

public class EquipeAdapters extends BaseAdapter {

	/**
	 * Replaced by the constructor's list; the adapter reads the caller's list directly for its
	 * count and rows.
	 */
	private List<Equipe> equipesList = new ArrayList<Equipe>();
	private LayoutInflater inflater;
	Context context;

	public EquipeAdapters(Context context, List<Equipe> equipesList) {
		inflater = LayoutInflater.from(context);
		this.equipesList = equipesList;
		this.context=context;
	}

	@Override
	public int getCount() {
		return equipesList.size();
	}

	@Override
	public Object getItem(int position) {
		return equipesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the entry.
		return position;
	}

	/**
	 * Holds the five text views and the logo of one inflated row.
	 */
	private class ViewHolder {
		TextView rang, equipe;
		TextView pts,nbrjoue, diff;
		ImageView logo ;
		
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so layout parameters on the row's root in XML are not
			// applied.
			view = inflater.inflate(R.layout.classement_list_view, null);

			holder.rang = (TextView) view.findViewById(R.id.rang);
			// The team name is written to the view with id equipe1 and the logo to logo0.
			holder.equipe= (TextView) view.findViewById(R.id.equipe1);
			holder.pts = (TextView) view.findViewById(R.id.pts);
			holder.nbrjoue = (TextView) view.findViewById(R.id.nbrjoue);
			holder.diff = (TextView) view.findViewById(R.id.diff);
			holder.logo = (ImageView) view.findViewById(R.id.logo0);
			
			view.setTag(holder);
		} else {
			// A non-null view is taken to have been inflated by this method, so its tag is a
			// ViewHolder.
			holder = (ViewHolder) view.getTag();
		}
		// Each setText runs only for a non-null value; when a value is null the view keeps
		// whatever text it already had, which for a recycled row is an earlier entry's value.
		if (equipesList.get(position).getRang() != null) {
			holder.rang.setText(equipesList.get(position).getRang());
		}
		if (equipesList.get(position).getEquipe() != null) {
			holder.equipe.setText(equipesList.get(position).getEquipe());
		}
		if (equipesList.get(position).getPts() != null) {
			holder.pts.setText(equipesList.get(position).getPts());
		}
		if (equipesList.get(position).getNbrjoue() != null) {
			holder.nbrjoue.setText(equipesList.get(position).getNbrjoue());
		}
		if (equipesList.get(position).getDiff() != null) {
			holder.diff.setText(equipesList.get(position).getDiff());
		}
		
		if(equipesList.get(position).getEquipe() != null) {
			// getRessource is given the context to turn the team name into a drawable id; with a
			// null name the logo is left as it was.
			int res = AssetManager.getRessource(context, equipesList.get(position).getEquipe());
			holder.logo.setImageResource(res);
		}
		
		return view;
	}
}
