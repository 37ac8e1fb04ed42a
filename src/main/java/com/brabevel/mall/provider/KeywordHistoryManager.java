/*
 * Keeps a search-keyword history in the keyword-history table, through the ContentResolver of the
 * Activity it is given. Saving replaces any row with the same text. Reading returns up to ten
 * keywords, newest first. Clearing deletes every row.
 */
package com.brabevel.mall.provider;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

public class KeywordHistoryManager {
	private ContentResolver resolver;
	
	public KeywordHistoryManager(Activity activity){
		resolver=activity.getContentResolver();
	}
	public void saveKeyword(String keyword) {
		// Deleting the same text first keeps one row per keyword, so searching an old term again
		// re-inserts it rather than adding a duplicate.
		deleteKeyword(keyword);
		
		ContentValues values = new ContentValues();  
		values.put(ProviderContract.KeywordHistoryColumns.keywordName, keyword);  
		// 添加表数据	
		resolver.insert(ProviderContract.KeywordHistoryColumns.contentUri, values);  
	}

	public void deleteKeyword(String keyword) {
		resolver.delete(ProviderContract.KeywordHistoryColumns.contentUri, ProviderContract.KeywordHistoryColumns.keywordName + "=?", new String[]{keyword});
	}

	public List<String> getRecentKeywords() {
		List<String> keywords = new ArrayList<String>();
		// With these values the clause is " LIMIT 10 OFFSET 0 ", because currentPage is passed
		// straight in as the OFFSET.
		int countPerPage=10;
		int currentPage=0;
		String sizePerPage = String.format(" LIMIT %d OFFSET %d ",
				countPerPage, currentPage);
		// The limit clause rides on the sort-order argument after "created_date DESC", since this
		// query overload has no separate limit parameter.
		Cursor cursor = resolver.query(ProviderContract.KeywordHistoryColumns.contentUri, null, null, null, ProviderContract.KeywordHistoryColumns.createdDate + " DESC " + sizePerPage); 
		try {  
			if(cursor != null){
				while(cursor.moveToNext()) {
					keywords.add(
							cursor.getString(cursor.getColumnIndex(ProviderContract.KeywordHistoryColumns.keywordName))
							);
				}			
			}
		} catch (Exception e) {
			// A read failure is printed and swallowed, so callers get whatever keywords were read
			// before it, possibly an empty list.
			ThrowableExtension.printStackTrace(e);
		}finally{
			if(cursor != null) cursor.close();
		}
		return keywords;
	}

	public void clearKeywords() {
		// A null selection with null arguments deletes every row at this URI.
		resolver.delete(ProviderContract.KeywordHistoryColumns.contentUri, null, null);
		
	}
}
