package com.belderix.country_code_selector.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belderix.country_code_selector.library.imp.MxCountry;

import java.util.List;

/**
 * The country code picker (action "com.belderix.country_code_selector.library.pickActivity"): a
 * list of countries with their codes; a tap answers RESULT_OK with the country as JSON in
 * "mxCountry". The extra "app_language_sp_key" chooses the language of the names.
 */
public class PickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<MxCountry> countries = MxCountry.getAll(this, getIntent().getStringExtra("app_language_sp_key"));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, countries));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("mxCountry", countries.get(position).toJson()));
            finish();
        });
        setContentView(list);
    }
}
