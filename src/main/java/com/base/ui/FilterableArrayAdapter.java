package com.base.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * ArrayAdapter this adapter classes has the ability to filter the items list and extra bind view on demand.
 * the extra bind runs right after the regular bind of each item.
 *
 * @param <T> specific item type
 * @param <H> class that hold references for one item instance
 */
public abstract class FilterableArrayAdapter<T, H> extends BaseAdapter {

    /**
     * Guards filteredItems between the filter's worker thread and the mutators.
     */
    private final Object lock = new Object();
    private ItemFilter filter;
    /**
     * items shown by the adapter.
     */
    private List<T> items;
    /**
     * copy of the items made on the first filtering;
     * once it is set, add/remove/insert item operations are executed on it.
     */
    private ArrayList<T> filteredItems;
    /**
     * Reset to true by every notifyDataSetChanged, so setNotifyOnChange(false) lasts only until
     * the next notification.
     */
    private boolean notifyEnabled = true;
    private LayoutInflater inflater;
    private int layoutRes;
    private Context context;


    public FilterableArrayAdapter(Context context, int resource) {
        this.layoutRes = resource;
        this.context = context;
        this.items = new ArrayList<T>();
    }

    /**
     * Keeps the caller's list, so changes made through either side are shared.
     */
    public FilterableArrayAdapter(Context context, int resource, List<T> items) {
        this.items = items;
        this.layoutRes = resource;
        this.context = context;
    }

    public void add(T item) {
        // Once filtering has run, changes go to the filter copy and not to the displayed items
        // list.
        if (filteredItems != null) {
            synchronized (lock) {
                filteredItems.add(item);
                if (notifyEnabled) {
                    notifyDataSetChanged();
                }
            }
        } else {
            items.add(item);
            if (notifyEnabled) {
                notifyDataSetChanged();
            }
        }
    }

    public List<T> getItems() {
        return items;
    }

    public void addAll(Collection<T> items) {
        if (filteredItems != null) {
            synchronized (lock) {
                filteredItems.addAll(items);
                if (notifyEnabled) {
                    notifyDataSetChanged();
                }
            }
        } else {
            this.items.addAll(items);
            if (notifyEnabled) {
                notifyDataSetChanged();
            }
        }
    }

    public void insert(T object, int index) {
        if (filteredItems != null) {
            synchronized (lock) {
                filteredItems.add(index, object);
                if (notifyEnabled) {
                    notifyDataSetChanged();
                }
            }
        } else {
            items.add(index, object);
            if (notifyEnabled) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Remove an item from the list.
     *
     * @param item element reference
     */
    public void remove(T item) {
        if (filteredItems != null) {
            synchronized (lock) {
                filteredItems.remove(item);
            }
        } else {
            items.remove(item);
        }
        // Notifies even when the item was absent.
        if (notifyEnabled) {
            notifyDataSetChanged();
        }

    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list the change goes to.
     */
    public T removeAt(int index) {
        T item = null;
        if (filteredItems != null) {
            synchronized (lock) {
                item = filteredItems.remove(index);
            }
        } else {
            item = items.remove(index);
        }
        if (notifyEnabled) {
            notifyDataSetChanged();
        }

        return item;
    }

    public void clear() {
        if (filteredItems != null) {
            synchronized (lock) {
                filteredItems.clear();
            }
        } else {
            items.clear();

        }
        if (notifyEnabled) {
            notifyDataSetChanged();
        }

    }

    public void sort(Comparator<? super T> comparator) {
        // Always sorts items, even when filteredItems exists.
        Collections.sort(items, comparator);
        if (notifyEnabled) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Re-enables notification after every change, manual or automatic.
        notifyEnabled = true;
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyEnabled = notifyOnChange;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor shows as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }


    public int indexOf(T item) {
        return items.indexOf(item);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across inserts or sorts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        // A recycled row keeps its holder in the tag; a new row is inflated and its holder cached.
        if (convertView == null) {
            convertView = inflateItemView();
            holder = createHolder();
            initHolder(position, convertView, holder);
            convertView.setTag(holder);
        } else {
            @SuppressWarnings("unchecked")
            H h = (H) convertView.getTag();
            holder = h;
        }
        T item = getItem(position);
        // Runs before bindExtra on every bind, so bindExtra can override what bindView set.
        bindView(position, holder, item);
        bindExtra(position, holder, item);
        return convertView;
    }

    protected View inflateItemView() {
        // A null parent means root layout params in the row layout are ignored.
        return getInflater().inflate(layoutRes, null);
    }

    /**
     * bind extra view after bind view happens.
     *
     * @param position position of the item;
     * @param holder   viewHolder references
     * @param item     item instance
     */
    protected abstract void bindExtra(int position, H holder, T item);


    /**
     * bind view
     *
     * @param position position of the item
     * @param h        viewHolder references
     * @param item     item instance
     */
    protected abstract void bindView(int position, H h, T item);

    /**
     * Cache all view references of the inflated item view
     *
     * @param position position of the item
     * @param itemView root item view
     * @param h        holder instance that receives the references
     */
    protected abstract void initHolder(int position, View itemView, H h);

    /**
     * construct holder instance.
     *
     * @return the new holder instance
     */
    protected abstract H createHolder();

    /**
     * Created once and reused.
     */
    public Filter getItemFilter() {
        if (filter == null) {
            filter = new ItemFilter();
        }

        return filter;
    }


    public LayoutInflater getInflater() {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        return inflater;
    }

    /**
     * Matches items whose whole text, or any space-separated word of it, starts with the lowercase
     * constraint; for example "an" matches "Bob Anders".
     */
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // First run snapshots items; every later filter works from this copy.
            if (filteredItems == null) {
                synchronized (lock) {
                    filteredItems = new ArrayList<T>(items);
                }
            }

            // Null or empty constraint returns a copy of all items.
            if (constraint != null && constraint.length() != 0) {
                String prefixString = constraint.toString().toLowerCase();
                // The loop reads a copy taken under the lock, so a mutation at the same time
                // cannot conflict.
                ArrayList<T> _items;
                synchronized (lock) {
                    _items = new ArrayList<T>(filteredItems);
                }
                int count = _items.size();
                final ArrayList<T> newFilteredValues = new ArrayList<T>(count);
                for (int i = 0; i < count; i++) {
                    T t = _items.get(i);
                    String value = t.toString().toLowerCase();
                    if (value.startsWith(prefixString)) {
                        newFilteredValues.add(t);
                    } else {
                        final String[] words = value.split(" ");
                        final int wordCount = words.length;
                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].startsWith(prefixString)) {
                                newFilteredValues.add(t);
                                // Break so an item with several matching words is added only once.
                                break;
                            }
                        }
                    }
                }
                filterResults.values = newFilteredValues;
                filterResults.count = newFilteredValues.size();
            } else {
                synchronized (lock) {
                    ArrayList<T> list = new ArrayList<T>(filteredItems);
                    filterResults.values = list;
                    filterResults.count = list.size();
                }
            }
            return filterResults;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            items = (List<T>) results.values;
            notifyDataSetChanged();
        }
    }
}
