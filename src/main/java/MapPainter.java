/*
 * Draws into the shared off-screen image CyNAV.mapimage. Outside map mode it draws a text panel
 * about the selected airport. In map mode it draws only when RedrawFlag.requested is set and an
 * origin exists: it clears the area, draws shoreline segments thinned by scale, a coordinate grid
 * at fine scales, stored or tile-based airfields, the route airports and a cross at the own
 * position, then a dotted line to a projected point, a border and the scale and distance badges.
 * NavData.rendering is set at the start of run and cleared on each normal exit.
 */
import javax.microedition.lcdui.Graphics;

final class MapPainter implements Runnable
{
  private final MapCanvas canvas;

  MapPainter(MapCanvas canvas)
  {
    this.canvas = canvas;
  }

  /**
   * Draws one quadrant of a coordinate grid. For i in 0..8 and j in 0..18 it builds coordinate
   * strings: letter1 with i or i + 1, and letter2 with j or j + 1 written as two digits, each
   * padded with "00000". It then draws the two cell edges that meet at the (i, j) corner. run
   * calls it once for each letter pair.
   */
  private static void drawGrid(Graphics graphics, String letter1, String letter2) {
    graphics.setColor(0, 0, 255);
    for (int i = 0; i < 9; i++)
      for (int j = 0; j < 19; j++) {
        String coord1 = new StringBuffer().append(letter1).append(i).append("00000").toString();
        String coord2 = new StringBuffer().append(letter1).append(i + 1).append("00000").toString();
        // j is written as two digits, so j = 9 gives "09" and j + 1 = 10 gives "10".
        String coord3 = new StringBuffer().append(letter2).append(j / 10).append(j % 10).append("00000").toString();
        String coord4 = new StringBuffer().append(letter2).append((j + 1) / 10).append((j + 1) % 10).append("00000").toString();
        // The range radius shrinks as the scale grows, e.g. 5400 / 8 = 675; currentScale must not
        // be zero.
        int i1 = 5400 / NavData.currentScale;
        // A cell is skipped unless three of its corners are in range; the fourth corner is not
        // checked.
        if (!BearingMath.isWithinRange(coord1, coord3, i1))
          continue;
        if (!BearingMath.isWithinRange(coord2, coord3, i1))
          continue;
        if (!BearingMath.isWithinRange(coord1, coord4, i1))
          continue;
        int x1 = BearingMath.screenX(coord1, coord3);
        int y1 = BearingMath.screenY(coord1, coord3);
        int x2 = BearingMath.screenX(coord1, coord4);
        int y2 = BearingMath.screenY(coord1, coord4);
        // The edge along letter2 is orange on the i == 0 row, and the edge along letter1 is olive
        // on the j == 0 column. The colour goes back to blue after each line, so the next cell
        // starts blue.
        if (i == 0)
          graphics.setColor(255, 127, 0);
        graphics.drawLine(x1, y1, x2, y2);
        graphics.setColor(0, 0, 255);
        x1 = BearingMath.screenX(coord1, coord3);
        y1 = BearingMath.screenY(coord1, coord3);
        x2 = BearingMath.screenX(coord2, coord3);
        y2 = BearingMath.screenY(coord2, coord3);
        if (j == 0)
          graphics.setColor(127, 127, 0);
        graphics.drawLine(x1, y1, x2, y2);
        graphics.setColor(0, 0, 255);
      }
  }

  /**
   * lon must have at least four characters. Records come from whatever RecordColumns.splitRecords
   * loaded last.
   */
  private void drawWaypoints(Graphics graphics, String lon)
  {
    int i = 0;
    graphics.setFont(CyNAV.smallFontOf(MapCanvas.getNavApp(this.canvas)));
    // Scans shortTails for every match of the first four characters of lon. i++ resumes
    // the search just past each hit, and the loop ends when indexOf returns -1.
    while (i != -1)
      if ((i = RecordColumns.shortTails.indexOf(lon.substring(0, 4), i)) != -1) {
        // One index i selects the position from middles and tails and the label from headers, so
        // those columns must stay in the same order as shortTails.
        int x = BearingMath.screenX(RecordColumns.middles.elementAt(i).toString(), RecordColumns.tails.elementAt(i).toString());
        int y = BearingMath.screenY(RecordColumns.middles.elementAt(i).toString(), RecordColumns.tails.elementAt(i).toString());
        graphics.setGrayScale(255);
        graphics.drawRect(x - 1, y - 1, 2, 2);
        // Anchor 33 is BOTTOM | HCENTER, so the label sits centred just above the point.
        if (NavData.showLabels)
          graphics.drawString(RecordColumns.headers.elementAt(i).toString(), x, y, 33);
        i++;
      }
  }

  /**
   * Draws airfields from resource tiles for a latitude strip offset by whole degrees from lat; run
   * passes offset 0, -1 and 1. It reads up to three tiles at longitudes derived from lon and draws
   * the matching records with drawWaypoints.
   */
  private void drawNearbyAirfields(Graphics graphics, String lat, String lon, int offset) {
    double midLat = GeoMath.parseCoordinate(lat);
    double midLon = GeoMath.parseCoordinate(lon);

    graphics.setFont(CyNAV.smallFontOf(MapCanvas.getNavApp(this.canvas)));
    double firstLon = GeoMath.offsetLongitude(midLat, midLon, offset, 0);
    double stripLat = midLat + offset;
    // latitudes past a pole fold back inside -90..90
    if ((offset > 0) && (stripLat > 90.0D)) {
      // Example: midLat 89.5 with offset 1 gives 90.5, which folds to 90 - 0.5 = 89.5; on the
      // other side -90.5 becomes -90 - (-0.5) = -89.5.
      stripLat = 90.0D - stripLat % 90.0D;
    }
    if ((offset < 0) && (stripLat < -90.0D)) {
      stripLat = -90.0D - stripLat % 90.0D;
    }
    // The tile name is "8", then the first character of the formatted longitude, then the first
    // three characters of the formatted strip latitude. splitRecords loads that file into
    // RecordColumns and drawWaypoints reads it next, so the load must come first.
    String parsedLon = new StringBuffer().append("8").append(GeoMath.formatCoordinate(false, firstLon).charAt(0)).toString();
    String defaultString = new StringBuffer().append(parsedLon).append(GeoMath.formatCoordinate(true, stripLat).substring(0, 3)).toString();
    RecordColumns.splitRecords(new StringBuffer().append("/res/airfields/").append(defaultString).toString(), 20);

    graphics.setGrayScale(255);
    GeoMath.formatCoordinate(true, stripLat);
    String firstLetter = GeoMath.formatCoordinate(false, firstLon);
    drawWaypoints(graphics, firstLetter);

    double secondLon = GeoMath.offsetLongitude(stripLat, firstLon, 0, 1);
    // The tile is read again only if the new longitude's first character differs from the one in
    // the loaded tile name. The latitude part stays the same within this call, so otherwise the
    // loaded records are reused.
    if (GeoMath.formatCoordinate(false, secondLon).charAt(0) != defaultString.charAt(1)) {
      parsedLon = new StringBuffer().append("8").append(GeoMath.formatCoordinate(false, secondLon).charAt(0)).toString();
      defaultString = new StringBuffer().append(parsedLon).append(GeoMath.formatCoordinate(true, stripLat).substring(0, 3)).toString();
      RecordColumns.splitRecords(new StringBuffer().append("/res/airfields/").append(defaultString).toString(), 20);
    }
    GeoMath.formatCoordinate(true, stripLat);
    String secondLetter = GeoMath.formatCoordinate(false, secondLon);
    drawWaypoints(graphics, secondLetter);
    double thirdLon = GeoMath.offsetLongitude(stripLat, secondLon, 0, -2);
    if (GeoMath.formatCoordinate(false, thirdLon).charAt(0) != defaultString.charAt(1)) {
      parsedLon = new StringBuffer().append("8").append(GeoMath.formatCoordinate(false, thirdLon).charAt(0)).toString();
      defaultString = new StringBuffer().append(parsedLon).append(GeoMath.formatCoordinate(true, stripLat).substring(0, 3)).toString();
      RecordColumns.splitRecords(new StringBuffer().append("/res/airfields/").append(defaultString).toString(), 20);
    }
    GeoMath.formatCoordinate(true, stripLat);
    String thirdLetter = GeoMath.formatCoordinate(false, thirdLon);
    drawWaypoints(graphics, thirdLetter);
  }

  /**
   * Fills the whole map area with gray and prints the destination's details from AirportDetails.
   * The first character of routeNames[selectedIndex + 1] picks one of three layouts, with rows 15
   * pixels apart; anchor 20 is TOP | LEFT.
   */
  private void drawInfoPanel(Graphics graphics)
  {
    String divider = "______________________________";
    graphics.setGrayScale(150);
    graphics.fillRect(0, 0, BearingMath.screenCenterX << 1, BearingMath.screenRadius << 1);
    // routeNames needs at least selectedIndex + 2 entries and a non-empty name at that index, or
    // this throws.
    char char1 = NavData.routeNames[(NavData.selectedIndex + 1)].charAt(0);
    graphics.setFont(CyNAV.defaultFontOf(MapCanvas.getNavApp(this.canvas)));
    switch (char1) {
    case '#':
      graphics.setColor(200, 0, 0);
      graphics.drawString(AirportDetails.name, 0, 0, 20);
      graphics.setGrayScale(0);
      graphics.drawString(new StringBuffer().append("Elevation: ").append(AirportDetails.elevation).append(" ft").toString(), 0, 15, 20);
      int remaining = AirportDetails.title.length();
      int drawn = 0;
      int offsetX = 0;
      while (remaining > 0) {
        // Title text wraps at 20 characters or just after a newline, at 15 pixels per row
        // starting from y=45.
        String subStr = AirportDetails.title.substring(drawn, drawn + Math.min(20, remaining));
        int i = subStr.indexOf("\n");
        // Example: the title "ABC\nDEFG" draws "ABC\n" at y = 45, then "DEFG" at y = 60.
        int charCount = i == -1 ? subStr.length() : i + 1;
        graphics.drawSubstring(AirportDetails.title, drawn, charCount, 0, 45 + offsetX++ * 15, 20);
        drawn += charCount;
        remaining -= charCount;
      }

      break;
    case '*':
    case '+':
      graphics.setColor(200, 0, 0);
      graphics.drawString(AirportDetails.title, 0, 0, 20);
      graphics.setGrayScale(0);
      graphics.drawString(AirportDetails.runways, 0, 15, 20);

      graphics.drawString(divider, 0, 15 + 15, 20);
      graphics.setFont(CyNAV.navFont1Of(MapCanvas.getNavApp(this.canvas)));
      graphics.drawString(AirportDetails.surface, 0, 15 + 30, 20);
      graphics.setFont(CyNAV.defaultFontOf(MapCanvas.getNavApp(this.canvas)));
      graphics.drawString(divider, 0, 15 + 45, 20);

      graphics.drawString(new StringBuffer().append("Elevation: ").append(AirportDetails.elevation).append(" ft").toString(), 0, 75, 20);
      graphics.drawString(new StringBuffer().append("Range: ").append(AirportDetails.distance).append(" nm").toString(), 0, 90, 20);
      // '+' entries stop after the range line; '*' entries also get a divider and the type field.
      if (char1 != '+') {
        graphics.drawString(divider, 0, 105, 20);
        graphics.drawString(new StringBuffer().append("Variation: ").append(AirportDetails.type).toString(), 0, 120, 20);
      }
      break;
    default:
      graphics.setColor(200, 0, 0);
      // The first word goes on the top row and the rest of the title, starting with its space, on
      // the next row; a title with no space fills the top row and leaves the second row empty.
      int spacePos = AirportDetails.title.indexOf(" ");
      if (spacePos == -1) {
    	spacePos = AirportDetails.title.length();
      }
      graphics.drawString(AirportDetails.title.substring(0, spacePos), 0, 0, 20);

      String sndLine = "";
      if ((spacePos = AirportDetails.title.indexOf(" ")) != -1)
    	sndLine = AirportDetails.title.substring(spacePos);
      graphics.drawString(sndLine, 0, 15, 20);
      graphics.setGrayScale(0);
      graphics.drawString("Runways:", 0, 30, 20);
      graphics.drawString(new StringBuffer().append("").append(AirportDetails.runways).toString(), 0, 45, 20);
      graphics.drawString("Longest Runway: ", 0, 60, 20);
      // surface must parse as a number of metres, shown also in whole feet. Example: "1000" gives
      // 3280.84, floored to 3280.0; alignRight drops ".0" and pads, and trim leaves "3280".
      String information = NavData.alignRight(new StringBuffer().append("").append(Math.floor(Double.parseDouble(AirportDetails.surface) * 3.28084D)).toString(), 6).trim();
      graphics.drawString(new StringBuffer().append(AirportDetails.surface).append(" m / ").append(information).append(" ft").toString(), 0, 75, 20);
      graphics.drawString(new StringBuffer().append("Elevation: ").append(AirportDetails.elevation).append(" ft").toString(), 0, 90, 20);
      graphics.drawString(new StringBuffer().append("Surface: ").append(AirportDetails.distance).toString(), 0, 120, 20);
      graphics.drawString(new StringBuffer().append("Country: ").append(AirportDetails.type).toString(), 0, 135, 20);
    }
  }

  public final void run()
  {
    NavData.rendering = true;
    Graphics someGraphics = CyNAV.mapimage.getGraphics();

    // The info panel is drawn on every call, with no RedrawFlag check.
    if (!(NavData.mapMode)) {
      drawInfoPanel(someGraphics);
    } else {
      // Rendering runs only after RedrawFlag has been requested, and it clears the flag. With no
      // origin position it returns without drawing.
      if ((NavData.originLat == null) || (NavData.originLon == null) || (!RedrawFlag.requested))
      {
    	  	NavData.rendering = false;
    	  	return;
      }
      RedrawFlag.requested = false;
      someGraphics.setGrayScale(0);
      // Clears the whole map area (screenCenterX and screenRadius doubled) before anything else is
      // drawn.
      someGraphics.fillRect(0, 0, BearingMath.screenCenterX << 1, BearingMath.screenRadius << 1);
      Graphics graphics = someGraphics;

      int j = 5400 / NavData.currentScale;
      graphics.setColor(0, 255, 255);
      // Only every step-th shoreline point is used: scales up to 4 take every 15th point, 5..16
      // every 5th, 17..64 every 2nd, and above 64 every point.
      int step = 15;
      if ((NavData.currentScale > 4) && (NavData.currentScale <= 16))
        step = 5;

      if ((NavData.currentScale > 16) && (NavData.currentScale <= 64))
        step = 2;

      if (NavData.currentScale > 64) {
        step = 1;
      }
      for (int i = 0; i < ShorelineData.shapeCount; i++) {
        int numPoints = ShorelineData.getPointCount(i);
        int m = 0;
        double d1 = ShorelineData.getLatitude(i, 0);
        double d2 = ShorelineData.getLongitude(i, 0);
        // Walks the shape at that stride but always ends on its last point, and the m++ after that
        // point ends the loop. Example: 7 points with step 5 give segments 0-5 and 5-6, then m
        // becomes 7.
        while (m < numPoints) {
          m += step;
          if (m >= numPoints) {
            m = numPoints - 1;
          }

          double d3 = d1;
          double d4 = d2;

          d1 = ShorelineData.getLatitude(i, m);
          d2 = ShorelineData.getLongitude(i, m);

          // A segment is drawn only when both its ends lie within the 5400 / currentScale range.
          if ((BearingMath.isWithinRange(d3, d4, j)) && (BearingMath.isWithinRange(d1, d2, j)))
          {
            int x1 = BearingMath.screenX(d3, d4);
            int y1 = BearingMath.screenY(d3, d4);
            int x2 = BearingMath.screenX(d1, d2);
            int y2 = BearingMath.screenY(d1, d2);
            graphics.drawLine(x1, y1, x2, y2);
          }
          if (m == numPoints - 1)
            m++;
        }
      }
      // The grid is drawn only at scales up to 8.
      if (NavData.currentScale <= 8) {
        drawGrid(someGraphics, "N", "W");

        drawGrid(someGraphics, "N", "E");

        drawGrid(someGraphics, "S", "W");

        drawGrid(someGraphics, "S", "E");
      }

      // Stored airfields from AirfieldDb are drawn only below scale 64, and tile-based nearby
      // airfields only from 64 up, so the two sets are never drawn together.
      if (NavData.currentScale < 64) {
        graphics.setGrayScale(255);
        for (int i = AirfieldDb.icaoCodes.size(); i > 0; ) {
          String str1 = AirfieldDb.positions.elementAt(--i).toString();
          String str2 = AirfieldDb.details.elementAt(i).toString();
          int i1 = 5400 / NavData.currentScale;
          if (BearingMath.isWithinRange(str1, str2, i1)) {
            int x = BearingMath.screenX(str1, str2);
            int y = BearingMath.screenY(str1, str2);
            graphics.drawRect(x - 1, y - 1, 2, 2);
            if (NavData.showLabels)
              graphics.drawString(AirfieldDb.icaoCodes.elementAt(i).toString(), x, y, 33);
          }
        }
      }
      // Reads the tiles for the origin's latitude strip and for the strips one degree lower and
      // one higher; skipped when the origin latitude is 81 or more.
      if ((GeoMath.parseCoordinate(NavData.originLat) < 81.0D) && (NavData.currentScale >= 64))
      {
        String lat = NavData.originLat;
        String lon = NavData.originLon;
        drawNearbyAirfields(someGraphics, lat, lon, 0);

        drawNearbyAirfields(someGraphics, lat, lon, -1);

        drawNearbyAirfields(someGraphics, lat, lon, 1);
      }

      someGraphics.setFont(CyNAV.smallFontOf(MapCanvas.getNavApp(this.canvas)));
      // Draws route airports from the last one down to index 1; index 0 is never drawn here. The
      // destination at selectedIndex + 1 is labelled red and the rest yellow, and airportNames
      // needs an entry for each index used.
      for (int i = NavData.airportLats.size(); i > 1; ) {
        String lat = NavData.airportLats.elementAt(--i).toString();
        String lon = NavData.airportLons.elementAt(i).toString();
        if (BearingMath.isNear(lat, lon)) {
          int x = BearingMath.screenX(lat, lon);
          int y = BearingMath.screenY(lat, lon);
          someGraphics.setGrayScale(255);
          someGraphics.drawRect(x - 1, y - 1, 2, 2);
          someGraphics.setColor(255, 255, 0);
          if (NavData.selectedIndex + 1 == i) {
            someGraphics.setColor(255, 0, 0);
          }
          someGraphics.drawString(NavData.airportNames[i], x, y, 33);
        }
      }
      String ownLat = NavData.originLat;
      String ownLon = NavData.originLon;
      // The own position is marked by a green X whose diagonals reach 3 pixels each way.
      int i3 = BearingMath.screenX(ownLat, ownLon);
      int i4 = BearingMath.screenY(ownLat, ownLon);
      someGraphics.setColor(0, 255, 0);
      someGraphics.setFont(CyNAV.smallFontOf(MapCanvas.getNavApp(this.canvas)));
      someGraphics.drawLine(i3, i4, i3 - 3, i4 - 3);
      someGraphics.drawLine(i3, i4, i3 + 3, i4 + 3);
      someGraphics.drawLine(i3, i4, i3 - 3, i4 + 3);
      someGraphics.drawLine(i3, i4, i3 + 3, i4 - 3);

      // track must parse as a number or this throws, and rendering is left set to true.
      double d1 = Double.parseDouble(NavData.track);

      double lat1 = GeoMath.parseCoordinate(NavData.originLat);
      double lon1 = GeoMath.parseCoordinate(NavData.originLon);

      // The projected point lies projectionDistance along the track bearing from the origin. It is
      // turned back into formatted strings because screenX and screenY are given strings here.
      double lat2 = GeoMath.destinationLatitude(lat1, d1, NavData.projectionDistance);
      double lon2 = GeoMath.destinationLongitude(lat1, lat2, lon1, d1, NavData.projectionDistance);

      String projLat = GeoMath.formatCoordinate(true, lat2);
      String projLon = GeoMath.formatCoordinate(false, lon2);

      int i1 = BearingMath.screenX(projLat, projLon);
      int i2 = BearingMath.screenY(projLat, projLon);

      // dotted line from the current position to the projected point
      someGraphics.setStrokeStyle(Graphics.DOTTED);

      someGraphics.drawLine(i3, i4, i1, i2);
      someGraphics.setStrokeStyle(Graphics.SOLID);

      someGraphics.setGrayScale(127);
      // The outline sits one pixel inside the map area's width and height.
      someGraphics.drawRect(0, 0, (BearingMath.screenCenterX << 1) - 1, (BearingMath.screenRadius << 1) - 1);

      someGraphics.setGrayScale(200);
      // Left badge: the scale number is drawn at x = 12 anchored TOP | LEFT, and the zoom image
      // ends at x = 12 (anchor 24 is TOP | RIGHT).
      someGraphics.fillRect(2, 2, 56, 15);
      someGraphics.setGrayScale(0);
      someGraphics.drawString(new StringBuffer().append("").append(NavData.currentScale).toString(), 12, 0, 20);

      someGraphics.drawImage(MapCanvas.getNavApp(this.canvas).getImage_zoom(), 12, 2, 24);

      someGraphics.setColor(0, 200, 0);
      // Right badge, green, 2 pixels in from the right edge, for the projection distance and the
      // scale image.
      someGraphics.fillRect((BearingMath.screenCenterX << 1) - 2 - 56, 2, 56, 15);
      someGraphics.setGrayScale(0);
      // Rounds the projection distance to one decimal place for display, so 30.04 shows as 30.0.
      double d2 = Math.floor(NavData.projectionDistance * 10.0D + 0.5D) / 10.0D;
      // The distance text ends at width - 12, and the scale image drawn next starts at that same
      // x.
      someGraphics.drawString(new StringBuffer().append("").append(d2).toString(), (BearingMath.screenCenterX << 1) - 12, 0, 24);

      someGraphics.drawImage(MapCanvas.getNavApp(this.canvas).getImage_scale(), (BearingMath.screenCenterX << 1) - 12, 2, 20);
    }

    NavData.rendering = false;
  }
}
