/*
 * A filterable RecyclerView adapter for Cpmressmodel entries with two lists. allfile is the
 * caller's list and holds the rows shown, while allfileedit is a separate master copy that
 * filtering reads from. getFilter matches a lowercase query against each file name in the master
 * copy, then clears allfile and refills it with the matches, so the caller's list changes with
 * each filter. update and delete change only the master copy. Each row loads a Glide thumbnail
 * from the file path, falls back to an asset icon named after the extension, and then to a generic
 * icon.
 */
package com.seltatra.zipunziptool.zipfileextractor.Model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.seltatra.zipunziptool.zipfileextractor.R;
import com.seltatra.zipunziptool.zipfileextractor.Utility.InterfaceFol.CommonItem;
import com.seltatra.zipunziptool.zipfileextractor.Utility.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;

public class AllFileModel extends RecyclerView.Adapter<AllFileModel.Holder> implements Filterable {
    Context context;
    /**
     * Shown rows; this is the caller's list, and publishResults clears and refills it.
     */
    ArrayList<Cpmressmodel> allfile=new ArrayList<>();
    /**
     * Master copy that every filter run starts from; update and delete change only this list.
     */
    ArrayList<Cpmressmodel> allfileedit=new ArrayList<>();
    /**
     * The values 2 and 3 pick the larger thumbnail box in onBindViewHolder, and any other value
     * picks the smaller one.
     */
    int currentfile=0;
    CommonItem onMyCommonItem;
    public AllFileModel(Context context,int f,ArrayList<Cpmressmodel> allfile,CommonItem onMyCommonItem) {
        this.context=context;
        currentfile=f;
        this.allfile=allfile;
        // The entries are copied, so a later filter can clear allfile without losing the full set.
        this.allfileedit.addAll(allfile);
        this.onMyCommonItem=onMyCommonItem;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.allfile_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        // On a 1080x1920 screen the units equal pixels, so these rows get a 226x202 thumbnail and
        // the others get 84x106.
        if (currentfile==2||currentfile==3){
            Utils.setsize(context,holder.setthumb,226,202);
        }else{
            Utils.setsize(context,holder.setthumb,84,106);
        }
        // With true, both sides scale by screen width, so on a 720-wide screen the button is
        // 90*720/1080 = 60 pixels square.
        Utils.setsize(context,holder.btnmore,90,true);
        Cpmressmodel cpmressmodel=allfile.get(position);
        String path=cpmressmodel.getPath();
        File file=new File(path);
        String title=file.getName();
        holder.setname.setText(title);
        // The size shown comes from the model, not from the file on disk.
        Long size=cpmressmodel.getSize();
        holder.setsize.setText(Utils.getReadableSize(size));

        String asset="file:///android_asset/";
        String icon="icon/";
        String ext=Utils.getFileExtension(path);
        String type=".png";
        String uri=asset+icon+ext+type;
        // The bitmap request uses this fixed pixel size, whatever size setsize gave the view
        // above.
        int width=84;
        int height=106;
        // A recycled row's earlier loads are cancelled first, so they cannot draw into it.
        Glide.with(context).clear(holder.thumbload);
        // The final fallback loads straight into the ImageView rather than into thumbload, so the
        // view itself is cleared too.
        Glide.with(context).clear(holder.setthumb);
        // The target is kept on the holder so the next bind of this row can cancel it.
        holder.thumbload=Glide.with(context)
                .asBitmap()
                .load(path)
                .into(new CustomTarget<Bitmap>(width,height) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        holder.setthumb.setImageBitmap(resource);
                    }

                    // A cleared load takes its image off the row, as Glide may reuse the bitmap.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        holder.setthumb.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // The fallback replaces thumbload, so a rebind cancels the icon load as
                        // well.
                        holder.thumbload=Glide.with(context)
                                .asDrawable()
                                .load(uri)
                                .into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        holder.setthumb.setImageDrawable(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                        holder.setthumb.setImageDrawable(placeholder);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        String unknown="unkown.png";
                                        String unk=asset+icon+unknown;
                                        // The last resort after both the file and the extension
                                        // icon fail to load.
                                        Glide.with(context)
                                                .load(unk)
                                                .into(holder.setthumb);
                                    }
                                });


                    }
                });

        holder.laymain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyCommonItem.OnMyClick1(position,allfile.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return allfile.size();
    }

    class Holder extends RecyclerView.ViewHolder{
        LinearLayout laymain;
        TextView setname,setsize;
        ImageView setthumb,btnmore;
        /**
         * The Glide target currently loading this row's thumbnail, or null before the first bind.
         */
        Target<?> thumbload;
        public Holder(@NonNull View itemView) {
            super(itemView);
            laymain=itemView.findViewById(R.id.laymain);
            setthumb=itemView.findViewById(R.id.setthumb);
            setname=itemView.findViewById(R.id.setname);
            setsize=itemView.findViewById(R.id.setsize);
            btnmore=itemView.findViewById(R.id.btnmore);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Clearing and refilling, rather than swapping in a new list, keeps the caller's
                // list object as the one shown.
                allfile.clear();
                allfile.addAll((ArrayList<Cpmressmodel>) results.values);
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults=new FilterResults();
                ArrayList<Cpmressmodel> filtered=new ArrayList<>();
                String filterPattern=constraint.toString().toLowerCase();
                // An empty query restores every entry from the master copy.
                if (filterPattern.length() <= 0) {
                    // display all records
                    filtered.addAll(allfileedit);
                } else {
                    // filter records
                    for (Cpmressmodel item : allfileedit) {
                        // Only the file name is matched, not its folders, and both sides are
                        // lowercased, so "zip" matches "Photos.ZIP".
                        String title=new File(item.getPath()).getName();
                        if (title.toLowerCase().contains(filterPattern)) {
                            filtered.add(item);
                        }
                    }
                }

                filterResults.values=filtered;
                return filterResults;
            }
        };
    }

    @SuppressLint("NotifyDataSetChanged")
    public void update(ArrayList<Cpmressmodel> allfil) {
        // Only the master copy is replaced; the shown rows change when a filter runs or when the
        // caller changes its own list.
        allfileedit.clear();
        allfileedit.addAll(allfil);
        notifyDataSetChanged();
    }

    /**
     * Nothing is notified here, so the row stays on screen until the shown list changes.
     */
    public void delete(File file) {
        // Drops the item whose path is the deleted file, so later filtering leaves it out.
        for (int i = 0; i < allfileedit.size(); i++) {
            if (new File(allfileedit.get(i).getPath()).equals(file)) {
                allfileedit.remove(i);
                // The loop stops at the first match, so only one entry with that path is removed.
                break;
            }
        }
    }
}
