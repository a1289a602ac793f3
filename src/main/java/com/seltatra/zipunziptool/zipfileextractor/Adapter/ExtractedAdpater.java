/*
 * Lists files and folders as rows, each showing its name and either a count of folder entries or a
 * readable file size. A tap on the row goes to the CommonItem callback's OnMyClick1, and a tap on
 * the more button goes to OnMyClick2, each with the position and the File. The caller's list is
 * held by reference and read directly by getItemCount.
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

import com.seltatra.zipunziptool.zipfileextractor.R;
import com.seltatra.zipunziptool.zipfileextractor.Utility.InterfaceFol.CommonItem;
import com.seltatra.zipunziptool.zipfileextractor.Utility.Utils;

import java.io.File;
import java.util.ArrayList;

public class ExtractedAdpater extends RecyclerView.Adapter<ExtractedAdpater.Holder> {
    Context context;
    /**
     * The constructor replaces this default with the caller's list, which is not copied.
     */
    ArrayList<File> allfile=new ArrayList<>();
    CommonItem onMyCommonItem;
    public ExtractedAdpater(Context context, ArrayList<File> allfile,CommonItem onMyCommonItem) {
        this.context=context;
        this.allfile=allfile;
        this.onMyCommonItem=onMyCommonItem;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.extracted_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        File file = allfile.get(position);
        String path = file.getAbsolutePath();
        String title=file.getName();
        holder.setname.setText(title);
        String count;
        // A folder shows how many entries sit directly inside it, subfolders included, so a folder
        // with two files and one subfolder reads "3 files".
        if (file.isDirectory()) {
            count=(file.list().length+" files");
        }else{
            // Files use 1024-based units, so a 1536-byte file reads "1.5 kB".
            count=(Utils.getReadableSize(file.length()));
        }
        holder.setcount.setText(count);
        holder.laymain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyCommonItem.OnMyClick1(position,allfile.get(position));
            }
        });
        // The more button has its own callback, so a row can offer a second action apart from
        // opening it.
        holder.btnmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyCommonItem.OnMyClick2(position,allfile.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return allfile.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        LinearLayout laymain;
        TextView setname,setcount;
        ImageView setthumb,btnmore;
        public Holder(@NonNull View itemView) {
            super(itemView);
            laymain=itemView.findViewById(R.id.laymain);
            setname=itemView.findViewById(R.id.setname);
            setcount=itemView.findViewById(R.id.setcount);
            setthumb=itemView.findViewById(R.id.setthumb);
            btnmore=itemView.findViewById(R.id.btnmore);
        }
    }
}
