package com.sql;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** One shown ad: its slot type, code id, network and eCPM. */
@DatabaseTable(tableName = "topon")
public class TopOnModel {
    @DatabaseField(generatedId = true)
    public long id;
    @DatabaseField
    public String type;
    @DatabaseField
    public String placementId;
    @DatabaseField
    public String network;
    @DatabaseField
    public double ecpm;
    @DatabaseField
    public long time;
}
