// Stand-in for the app-update library (com.appfeature): data for the update dialog (never built here).
package com.appfeature.utility;

public class UIModel {
}
