/*
 * Shows a list of Cpmressmodel entries as rows, one row per entry. Each row's name and size come
 * from the File at the model's path, and its thumbnail box is scaled to the screen by
 * Utils.setsize. A tap on a row passes the position and the model to the CommonItem callback's
 * OnMyClick1. The list is the caller's own, held by reference, so the caller must notify the
 * adapter after changing it.
 */
package com.seltatra.zipunziptool.zipfileextractor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltatra.zipunziptool.zipfileextractor.Model.Cpmressmodel;
import com.seltatra.zipunziptool.zipfileextractor.R;
import com.seltatra.zipunziptool.zipfileextractor.Utility.InterfaceFol.CommonItem;
import com.seltatra.zipunziptool.zipfileextractor.Utility.Utils;

import java.io.File;
import java.util.ArrayList;

public class CompressAdapter extends RecyclerView.Adapter<CompressAdapter.Holder> {
    Context context;
    /**
     * The empty list is only a default; the constructor replaces it with the caller's list, which
     * it does not copy.
     */
    ArrayList<Cpmressmodel> allcompress=new ArrayList<>();
    CommonItem onMyCommonItem;
    public CompressAdapter(Context context, ArrayList<Cpmressmodel> allcompress,CommonItem onMyCommonItem) {
        this.context=context;
        this.allcompress=allcompress;
        this.onMyCommonItem=onMyCommonItem;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.compress_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Sizes are units of a 1080x1920 reference screen; on a 720x1280 display the thumbnail
        // becomes 88*720/1080 = 58 by 106*1280/1920 = 70 pixels.
        Utils.setsize(context,holder.setthumb,88,106);
        Cpmressmodel cpmressmodel=allcompress.get(position);
        String path=cpmressmodel.getPath();
        File file=new File(path);
        String title=file.getName();
        holder.setname.setText(title);
        // The shown size comes from the file length, not the model, so a missing file shows "0KB".
        holder.setsize.setText(Utils.getFileSize(file.length()));
        holder.laymain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this row was bound, and the model is read
                // from the list when the click happens.
                onMyCommonItem.OnMyClick1(position,allcompress.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return allcompress.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout laymain;
        TextView setname,setsize;
        ImageView setthumb;
        public Holder(@NonNull View itemView) {
            super(itemView);
            setname=itemView.findViewById(R.id.setname);
            setsize=itemView.findViewById(R.id.setsize);
            laymain=itemView.findViewById(R.id.laymain);
            setthumb=itemView.findViewById(R.id.setthumb);
        }
    }
}
