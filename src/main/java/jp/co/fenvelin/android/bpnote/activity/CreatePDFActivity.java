/*
 * Asks the user to confirm, then shows a progress dialog and starts a worker thread that renders
 * four graphs into bitmaps, stacks them on one PDF page and writes it to external storage. The
 * worker records the saved path in pdf_path before posting a runnable through mHandler. That
 * runnable reads the path on the UI thread, dismisses the progress dialog, and shows a success or
 * error dialog; both dialogs close the activity.
 */
package jp.co.fenvelin.android.bpnote.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.view.drawCanvasAveDay;
import jp.co.fenvelin.android.bpnote.view.drawCanvasAveMonth;
import jp.co.fenvelin.android.bpnote.view.drawCanvasAveTime;
import jp.co.fenvelin.android.bpnote.view.drawCanvasLevelChange;

import pdf.PDFWriter;

public class CreatePDFActivity extends Activity {

	/**
	 * Reassigned by the worker on each run; being static, they are shared by every instance of
	 * this activity.
	 */
	static drawCanvasAveTime dcat;
	static drawCanvasAveDay dcsd;
	static drawCanvasAveMonth dcam;
	static drawCanvasLevelChange dclc;

	/**
	 * Written by the worker before it posts to mHandler and read by the posted runnable; an empty
	 * string means failure.
	 */
	private String pdf_path;
	/**
	 * PDF作成中に表示するProgress Dialog
	 */
	ProgressDialog mProgress = null;
	/**
	 * PDF作成を行う別スレッド
	 */
	LoginTask t;
	/**
	 * 処理結果をUIスレッドに通知するのに使うハンドラ
	 */
	Handler mHandler = new Handler();
	
	/**
	 * No PDF work starts unless the user taps OK; cancel closes the activity at once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_pdf);

		new AlertDialog.Builder(CreatePDFActivity.this)
		.setMessage("SDカード上にグラフをPDFファイルにして出力します。\nこの処理には時間がかかる可能性があります。よろしいですか？")
		.setPositiveButton("OK",new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				//// プログレスを表示
				mProgress = new ProgressDialog(CreatePDFActivity.this);
				mProgress.setMessage("少々お待ちください……");
				mProgress.show();

				//// PDF作成スレッドの開始
				t = new LoginTask();
				// The progress dialog is shown first so it stays visible while run() works off the
				// UI thread.
				t.start();

			}
		})
		.setNegativeButton("キャンセル",new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				finish();
			}
		})
		.show();
	}


	/** 
	 * グラフを描画してPDFを作成し、ファイルに出力するスレッド
	 */
	class LoginTask extends Thread{

		@Override
		public void run() {
			
		//defining margin
		int margin = 62;

        //Create a document of 612 x 936 points
        PDFWriter mPDFWriter = new PDFWriter(612, 936);

        //create the bitmap
        Bitmap img1 = Bitmap.createBitmap(489, 124, Bitmap.Config.ARGB_8888);
        Bitmap img2 = Bitmap.createBitmap(489, 124, Bitmap.Config.ARGB_8888);
        Bitmap img3 = Bitmap.createBitmap(489, 124, Bitmap.Config.ARGB_8888);
        Bitmap img4 = Bitmap.createBitmap(489, 124, Bitmap.Config.ARGB_8888);
        //create a canvas object that has the bitmap as its target
        Canvas c1 = new Canvas(img1);
        Canvas c2 = new Canvas(img2);
        Canvas c3 = new Canvas(img3);
        Canvas c4 = new Canvas(img4);
        //graph
        dcat = new drawCanvasAveTime(c1);
        // Rows sit at y 713, 589, 465 and 341, each 124 below the last, matching the bitmap height
        // so the graphs stack without gaps. The 62 margin plus width 489 leaves 61 on the right of
        // the 612 page.
        mPDFWriter.addImage(margin, 713, img1);
        mPDFWriter.setFont("Type1", "Courier-Bold");
        mPDFWriter.addText(margin, 713, 14, "graph1");
        // Recycling frees the pixel memory, so it must come only after addImage has been given the
        // bitmap.
        img1.recycle();
        //graph
        dcsd = new drawCanvasAveDay(c2);
        mPDFWriter.addImage(margin, 589, img2);
        mPDFWriter.setFont("Type1", "Courier-Bold");
        mPDFWriter.addText(margin, 589, 14, "graph2");
        img2.recycle();
        //graph
        dcam = new drawCanvasAveMonth(c3);
        mPDFWriter.addImage(margin, 465, img3);
        mPDFWriter.setFont("Type1", "Courier-Bold");
        mPDFWriter.addText(margin, 465, 14, "graph3");
        img3.recycle();
        //graph
        int[][] avesys = new int[][]{
				{115,151},
				{108,145},
				{99,139},
				{91,132}
		};
        int[][] avedia = new int[][]{
				{118,150},
				{102,143},
				{95,133},
				{86,125}
		};
        // Two fixed tables of four rows of two values each are passed along with c4.
        dclc = new drawCanvasLevelChange(c4, avesys, avedia);
        mPDFWriter.addImage(margin, 341, img4);
        mPDFWriter.setFont("Type1", "Courier-Bold");
        mPDFWriter.addText(margin, 341, 14, "graph4");
        img4.recycle();
        
        //retrieve the document as a string
        String pdfString = new String(mPDFWriter.asString());
        
	    // PDF出力
	    pdf_path="";
	    // An empty document skips the write, leaving pdf_path empty so the error dialog appears.
	    if(!pdfString.equals("")){
			pdf_path = outputToFile("Graph.pdf", pdfString, "ISO-8859-1");
	    }

		// Dialogs must be touched on the UI thread. mHandler was created there when the activity
		// was instantiated, so posting to it moves the result handling onto that thread.
		mHandler.post(new Runnable() {
			public void run() {

				//// プログレスを解除
				mProgress.dismiss();
				if(!pdf_path.equals("")){
					new AlertDialog.Builder(CreatePDFActivity.this)
					.setTitle("完了")
					.setMessage("SDカードフォルダ\n" + pdf_path + "\nにPDFを保存しました")
					.setPositiveButton("OK",new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which){
							finish();
						}
					})
					.show();
				}else {
					new AlertDialog.Builder(CreatePDFActivity.this)
					.setTitle("エラー")
					.setMessage("PDF出力中にエラーが発生しました")
					.setPositiveButton("OK",new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which){
							finish();
						}
					})
					.show();
				}
			}
		});
		}
	}
	
    /**
     * PDFをファイルに出力する処理
     * @return 出力したファイルのパス。失敗時は空文字
     */
    private String outputToFile( String pdf_name, String str, String charset ){
    	// Returns the saved file's path, or "" if any step throws.
    	String APP_NAME = getResources().getString(R.string.app_name);
    	try
        {
        	String filePath = "";
            File sd = Environment.getExternalStorageDirectory();
            // mkdir creates one level only, so the parent plusr is made before the app folder. If
            // storage is not writable, no folders are made, createNewFile throws, and "" is
            // returned.
            if(sd.exists() && sd.canWrite()){
            	File dir = new File(sd.getAbsolutePath()+"/plusr");
            	dir.mkdir();
            	dir = new File(sd.getAbsolutePath()+"/plusr/"+ APP_NAME);
            	dir.mkdir();
            }
            String dirName = sd.getAbsolutePath()+"/plusr/"+APP_NAME+"/";
            File file = new File(dirName + pdf_name);
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            // ISO-8859-1 turns each char from 0 to 255 into one byte of the same value.
            fos.write(str.getBytes(charset));
            fos.close();
            filePath = String.valueOf(file);

    	    return filePath; // OK     
        }
        catch(Exception e){}
    	return ""; // NG
    }
 
}
