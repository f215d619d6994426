package cz.galrirex.ekstraklasa.adapters

import androidx.fragment.app.FragmentActivity

import cz.galrirex.ekstraklasa.model.VideoModel

/** Thumbnails of the videos of a video article (YouTube or x-link image). */
class VideoThumbGridAdapter(activity: FragmentActivity, videos: ArrayList<VideoModel>) : ThumbGridAdapter<VideoModel>(
        activity, videos, { video, _ -> video.youTubeImg ?: video.xLinkImg })
