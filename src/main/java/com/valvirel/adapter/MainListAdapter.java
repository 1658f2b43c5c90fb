/*
 * Binds the home list rows to ObjectVo items. Each row is inflated once from list_item_main, and
 * its image and text views are cached in a ViewHolder stored as the row's tag. A recycled row only
 * has its text and icon rebound.
 */
package com.valvirel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirel.khmertranslator.R;
import com.valvirel.vo.ObjectVo;

import java.util.ArrayList;

/**
 * The home list: each row shows a category's name and the icon of its image number.
 */
public class MainListAdapter extends ArrayAdapter<ObjectVo> {

	// Image number n (1-16) shows ICONS[n - 1], in the order of the home list.
	private static final int[] ICONS = { R.drawable.icon_greeting, R.drawable.icon_general,
			R.drawable.icon_eat_out, R.drawable.icon_number, R.drawable.icon_hotel,
			R.drawable.icon_sick, R.drawable.icon_date, R.drawable.icon_clothes,
			R.drawable.icon_shopping, R.drawable.icon_trouble, R.drawable.icon_money,
			R.drawable.icon_transportation, R.drawable.icon_directionandplace,
			R.drawable.icon_family, R.drawable.icon_color, R.drawable.icon_body };

	private LayoutInflater inflater;

	public MainListAdapter(Context context, ArrayList<ObjectVo> objectVos) {
		super(context, R.layout.list_item_main, objectVos);
		inflater = LayoutInflater.from(context);
	}

	private class ViewHolder {
		ImageView imgCategory;
		TextView txtCategory;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row is being recycled, so one is inflated with attachToRoot
		// false (the ListView adds it itself) and its lookups are cached. Otherwise the tag set on
		// that row earlier is the holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_main, parent, false);
			holder = new ViewHolder();
			holder.imgCategory = convertView.findViewById(R.id.img_category);
			holder.txtCategory = convertView.findViewById(R.id.txt_category);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ObjectVo objectVo = getItem(position);
		holder.txtCategory.setText(objectVo.getName());
		// The image number must be 1 to 16: 1 picks ICONS[0] (icon_greeting) and 16 picks
		// ICONS[15] (icon_body). Any number outside that range, such as 0 or 17, throws
		// ArrayIndexOutOfBoundsException.
		holder.imgCategory.setImageResource(ICONS[objectVo.getImageNumber() - 1]);
		return convertView;
	}
}
