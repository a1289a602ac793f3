/*
 * Lists the entries of one directory, sorted by Utils.sortArrayAlpth, in a vertical RecyclerView
 * and acts on taps. onCreateView reads the directory from the "path" argument, finds the views and
 * builds the adapter over allfile. onResume then fills allfile from disk, so it relies on
 * onCreateView having run first, and it re-reads the directory each time the fragment comes back
 * to the foreground. A first-kind tap passes a folder to the host's CommonItem and opens a file
 * directly. A second-kind tap opens a dialog offering open, share, compress and delete for files,
 * or compress and delete for folders.
 */
package com.seltatra.zipunziptool.zipfileextractor.Activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltatra.zipunziptool.zipfileextractor.Adapter.ExtractedAdpater;
import com.seltatra.zipunziptool.zipfileextractor.R;
import com.seltatra.zipunziptool.zipfileextractor.Utility.Constantsss;
import com.seltatra.zipunziptool.zipfileextractor.Utility.InterfaceFol.CommonItem;
import com.seltatra.zipunziptool.zipfileextractor.Utility.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ExtactedFragment extends Fragment {
    Context context;
    String path;
    RecyclerView recyclerView;
    TextView txtnodata;
    LinearLayout layprogress;
    CommonItem onMyCommonItem;

    /**
     * Backing list handed to the adapter; it is refilled in onResume and shrunk by the delete
     * buttons, each change followed by notifyDataSetChanged.
     */
    ArrayList<File> allfile = new ArrayList<>();
    ExtractedAdpater ad_extractedList;


    /**
     * The system rebuilds this fragment after a configuration change with the no-argument
     * constructor; path comes back from its arguments, while onMyCommonItem exists only when it
     * is created with the constructor below.
     */
    public ExtactedFragment() {
    }

    /**
     * Stores path in a Bundle as well as in the field, because onCreateView reads it back from the
     * arguments rather than from the field.
     */
    public ExtactedFragment(String path, CommonItem onMyCommonItem) {
        this.path = path;
        this.onMyCommonItem = onMyCommonItem;
        Bundle arguments = new Bundle();
        arguments.putString("path", path);
        setArguments(arguments);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.elviacoleman_explore_frag, viewGroup, false);
        this.context = getActivity();
        // Reading from the arguments keeps path set when the system rebuilt the fragment through
        // the no-argument constructor.
        this.path = getArguments().getString("path");
        init(view);

        txtnodata = view.findViewById(R.id.txtnodata);


        // The adapter is created here, before onResume uses ad_extractedList, and it gets allfile
        // as its data.
        ad_extractedList = new ExtractedAdpater(this.context, this.allfile, new CommonItem() {

            @Override
            public void OnMyClick1(int i, Object obj) {
                File file = (File) obj;
                // Folders go to the host's callback, which in ExtractedActivity stacks a new
                // fragment for that folder; any other entry is opened with Utils.openFile.
                if (file.isDirectory()) {
                    onMyCommonItem.OnMyClick1(i, obj);
                } else {
                    Utils.openFile(context, file.getAbsolutePath());
                    Utils.Toast(context, "File");
                }
            }

            @Override
            public void OnMyClick2(int i, Object obj) {
                // The second callback picks the dialog by entry kind: a folder gets
                // onDialogFolderop and any other entry gets onDialogFileop.
                if(((File) obj).isDirectory()){
                    onDialogFolderop(i, obj);
                }else {
                   onDialogFileop(i, obj);
                }
            }
        });

        this.recyclerView.setAdapter(ad_extractedList);
        return view;
    }

    /**
     * Builds and shows a four-action dialog for one file, and each button dismisses the dialog
     * itself; obj is cast to File, so the caller must pass a File.
     */
    public void onDialogFileop(int i, Object obj) {
        File file = (File) obj;
        Dialog dialog = new Dialog(this.context);
        // The no-title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fileop);
        dialog.findViewById(R.id.btnopenfile).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                Utils.openFile(ExtactedFragment.this.context, file.getAbsolutePath());
            }
        });
        dialog.findViewById(R.id.btnshare).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                Utils.shareAnyFile(ExtactedFragment.this.context, file.getAbsolutePath());
            }
        });
        dialog.findViewById(R.id.btncompress).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The zip goes into the Constantsss.FolderCompress folder under the app's base
                // folder, created if absent; only the last extension is dropped, so archive.tar.gz
                // becomes archive.tar.zip.
                File compressfolder = new File(Utils.makeBaseFolder(ExtactedFragment.this.context), Constantsss.FolderCompress);
                compressfolder.mkdirs();
                String name = file.getName();
                // Names without an extension are used as they are
                int dot = name.lastIndexOf(".");
                String basename = dot < 0 ? name : name.substring(0, dot);
                File zipfile = new File(compressfolder, basename + ".zip");
                dialog.dismiss();
                // The dialog is already gone when the work is handed to Utils.zipInBackground
                // together with the progress layout.
                Utils.zipInBackground(getActivity(), layprogress, file, zipfile);
            }
        });
        dialog.findViewById(R.id.btndelete).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Deletion runs on this thread between showing and hiding the progress layout, and
                // then the entry leaves allfile so the list no longer shows it.
                layprogress.setVisibility(View.VISIBLE);

                Utils.deleteFolder(file);
                ExtactedFragment.this.allfile.remove(file);
                ExtactedFragment.this.ad_extractedList.notifyDataSetChanged();
                dialog.dismiss();
                layprogress.setVisibility(View.GONE);
            }
        });
        dialog.show();
    }

    /**
     * Reuses the option dialog layout for a folder: its extract button is relabelled Compress and
     * its share button is hidden.
     */
    public void onDialogFolderop(int i, Object obj) {
        Dialog dialog = new Dialog(this.context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.elviacoleman_dialog_option);
        TextView btnshare = dialog.findViewById(R.id.btnshare);
        TextView btnextract = dialog.findViewById(R.id.btnextract);
        TextView btndelete = dialog.findViewById(R.id.btndelete);
        btnextract.setText("Compress");
        btnshare.setVisibility(View.GONE);
        btnshare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                ExtactedFragment.this.onMyCommonItem.OnMyClick1(i, obj);
            }
        });
        btnextract.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                File basefolder = Utils.makeBaseFolder(ExtactedFragment.this.context);
                basefolder.mkdirs();

                File compressfolder = new File(basefolder, Constantsss.FolderCompress);
                compressfolder.mkdirs();

                File folder = (File) obj;
                String name = folder.getName();
                // The zip is named after the whole folder name, so a folder named photos gives
                // photos.zip in the compress folder.
                File zipfile = new File(compressfolder, name + ".zip");
                dialog.dismiss();
                Utils.zipInBackground(getActivity(), layprogress, folder, zipfile);
            }
        });
        btndelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                layprogress.setVisibility(View.VISIBLE);
                // Utils.deleteFolder is called for the folder, after which it is removed from
                // allfile and the list is refreshed.
                File file = (File) obj;
                Utils.deleteFolder(file);
                ExtactedFragment.this.allfile.remove(file);
                ExtactedFragment.this.ad_extractedList.notifyDataSetChanged();
                dialog.dismiss();
                layprogress.setVisibility(View.GONE);
            }
        });
        dialog.show();
    }

    private void init(View view) {
        layprogress = view.findViewById(R.id.layprogress);
        // The recycler gets its vertical LinearLayoutManager here, before onCreateView sets the
        // adapter.
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public void onResume() {
        super.onResume();

        // listFiles gives null when path is not a readable directory, and then the no-data text
        // replaces the list; an empty directory gives an empty array, which shows an empty list
        // instead.
        File[] listFiles = new File(path).listFiles();

        if (listFiles != null) {
            txtnodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated resumes from adding the same entries twice.
            allfile.clear();
            allfile.addAll(Arrays.asList(listFiles));
            Utils.sortArrayAlpth(allfile);
            ad_extractedList.notifyDataSetChanged();
        } else {
            txtnodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
