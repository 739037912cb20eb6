/*
 * Holds one account row and caches its text view with id text, which the adapters fill with the
 * account name.
 */
package app.accounts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrezo.android.ui.views.FontTextView;

import com.lorrezo.android.R;

public class AccountViewHolder extends RecyclerView.ViewHolder {

  private FontTextView nameView;

  public AccountViewHolder(View itemView) {
    super(itemView);

    nameView = itemView.findViewById(R.id.text);
  }

  public FontTextView getNameView() {
    return nameView;
  }
}
