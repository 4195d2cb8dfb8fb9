<?xml version="1.0" encoding="ISO-8859-1"?>
<galeria>
<seccion>
  <item>
    <titulo>¿Qué es la dependencia?</titulo>
    <codigo>http://player.vimeo.com/external/124001.hd.mp4?s=firma124001&profile_id=113</codigo>
    <codigo2>http://player.vimeo.com/external/124001.mobile.mp4?s=firma124001&profile_id=112</codigo2>
    <imagen>http://data.example/archivos/app/thumbs/galeria.png</imagen>
  </item>
  <item>
    <titulo>Solicitud paso a paso</titulo>
    <codigo>http://www.youtube.com/embed/dep40?rel=0&hd=1</codigo>
    <codigo2></codigo2>
    <imagen>http://data.example/archivos/app/thumbs/galeria.png</imagen>
  </item>
  <item>
    <titulo>Los grados de dependencia</titulo>
    <codigo>http://player.vimeo.com/external/124003.hd.mp4?s=firma124003&profile_id=113</codigo>
    <codigo2>http://player.vimeo.com/external/124003.mobile.mp4?s=firma124003&profile_id=112</codigo2>
    <imagen>http://data.example/archivos/app/thumbs/galeria.png</imagen>
  </item>
  <item>
    <titulo>El Programa Individual de Atención</titulo>
    <codigo>http://www.youtube.com/embed/dep41?rel=0&hd=1</codigo>
    <codigo2></codigo2>
    <imagen>http://data.example/archivos/app/thumbs/galeria.png</imagen>
  </item>
</seccion>
</galeria>
