package app.videoview
