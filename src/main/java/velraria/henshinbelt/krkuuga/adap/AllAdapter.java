/*
 * Backs a grid with pairs of parallel arrays: the cell at position i shows icons[i] above
 * names[i]. It inflates item_grid only when no recycled cell is handed in.
 */
package velraria.henshinbelt.krkuuga.adap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import velraria.henshinbelt.krkuuga.R;

/**
 * One icon and one name per position; both arrays share the index order.
 */
public class AllAdapter extends BaseAdapter {

	private int[] icons;
	private Context context;
	private String[] names;

	public AllAdapter(int[] icons, Context context, String[] names) {
		this.icons = icons;
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		// The count comes from icons alone, so a names array shorter than icons makes getView
		// throw ArrayIndexOutOfBoundsException on the extra positions.
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the name string, not the icon.
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		// The id equals the position, so onItemClick listeners receive the same value in both
		// arguments.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The cell is inflated against the parent for its layout params but not attached,
			// because the grid adds it itself. A recycled cell skips this line, and both fields
			// below are overwritten, so no old content stays.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.im_icon)).setImageResource(icons[position]);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(names[position]);
		return convertView;
	}
}
