package melvevo.com.guiadeskate.activities;

class SpotItem {
    String value;
    String name;
}
